/*
 * Forwards each focus change of a view into an event channel as a boxed Boolean.
 */
package app.billing4;

import android.view.View;

import app.channels.EventChannel;
import app.channels.EventSink;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final EventChannel target;

    public FocusChangeListener(EventChannel eventChannel) {
        this.target = eventChannel;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // The target is cast to EventSink before j is called, so a channel that is not an
        // EventSink throws ClassCastException on the first focus change.
        Boolean bool = Boolean.valueOf(z);
        ((EventSink) this.target).j(bool);
    }
}
