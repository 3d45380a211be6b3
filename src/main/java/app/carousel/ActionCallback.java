/*
 * Acts on its target when a change is reported, and what it does depends on kind. For kind 0 it
 * invokes the ActionHandler's optional callback. For any other kind it resets a
 * CircularTimerDisplay's animationProgress to zero. The holder and the boolean passed in are never
 * read.
 */
package app.carousel;

import app.callbacks.ChangeListener;
import app.callbacks.LifecycleOwnerHolder;

import com.zenrolio.timerplus.ui.timer.fullscreen.widget.CircularTimerDisplay;

import kotlin.jvm.functions.Function0;

public final class ActionCallback implements ChangeListener {

    // 0: target is an ActionHandler; any other value: target is a CircularTimerDisplay
    public final int kind;

    public ActionCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onChanged(LifecycleOwnerHolder holder, boolean value) {
        switch(this.kind) {
            case 0:
                Function0 function0 = ((ActionHandler) this.target).callback;
                // The callback can be null, and in that case the change is ignored.
                if (function0 != null) {
                    function0.invoke();
                }
                break;
            default:
                ((CircularTimerDisplay) this.target).animationProgress = 0.0f;
        }
    }

}
