/*
 * Runnable that, when run, posts a PostedRunnable built from the fragment onto the second view.
 * The work is deferred until the UI thread handles that view's queued message.
 */
package app.timer3;

import android.view.View;

import app.carousel.PostedRunnable;

public final class ViewPostRunnable implements Runnable {

    public final View firstView;
    public final View secondView;
    public final TimerFullFragment fragment;

    public ViewPostRunnable(View view, View view2, TimerFullFragment timerFullFragment) {
        this.firstView = view;
        this.secondView = view2;
        this.fragment = timerFullFragment;
    }

    @Override
    public final void run() {
        PostedRunnable postedRunnable = new PostedRunnable(fragment, 10);
        // View.post queues the runnable even while the view is detached, and runs it after the
        // view is attached.
        secondView.post(postedRunnable);
    }
}
