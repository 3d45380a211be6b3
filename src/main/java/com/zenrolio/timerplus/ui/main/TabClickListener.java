/*
 * Click listener that forwards each click to one of two static MainFragment handlers, passing the
 * fragment and the clicked view. Kind 0 goes to onTimerTabClicked, and any other kind goes to
 * onStopwatchTabClicked.
 */
package com.zenrolio.timerplus.ui.main;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final int kind;
    public final MainFragment fragment;

    public TabClickListener(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainFragment.onTimerTabClicked(this.fragment, view);
                break;
            default:
                MainFragment.onStopwatchTabClicked(this.fragment, view);
                break;
        }
    }
}
