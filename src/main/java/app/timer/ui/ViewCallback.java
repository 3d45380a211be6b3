/*
 * Three-argument callback whose behaviour is chosen by variant and applied to a target fixed at
 * construction. It gives a haptic tick for a TimerPicker, pads a drawer layout for the status-bar
 * inset, or creates a FlowCollectorSession. Which arguments are read, and what is returned,
 * depends on the variant.
 */
package app.timer.ui;

import android.view.View;
import android.view.ViewGroup;

import app.channels.AtomicStateHolder;
import app.channels.FlowCollectorSession;
import app.compat.TimerController;
import app.insets.InitialPadding;
import va.ViewModelScope;
import app.windowinsets.WindowInsets2;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ViewCallback implements Function3 {
    public final int variant;
    public final Object target;

    public ViewCallback(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        Object obj4 = this.target;
        switch (i) {
            // Variant 0 ignores all three arguments and fires the target picker's haptic invoker
            // with fixed values.
            case 0:
                ((TimerController) ((TimerPicker) obj4).getHapticFeedback()).invoker.invoke(10L, 130);
                return Unit.INSTANCE;
            case 1:
                WindowInsets2 windowInsets = (WindowInsets2) obj2;
                InitialPadding initialPadding = (InitialPadding) obj3;
                int[] attrs = CrossPromotionDrawerLayout.LAYOUT_ATTRS;
                CrossPromotionDrawerLayout crossPromotionDrawerLayout = (CrossPromotionDrawerLayout) obj4;
                // Only the top of the reported insets is kept, and it is stored in the layout's
                // statusBarInset.
                crossPromotionDrawerLayout.statusBarInset = windowInsets.impl.getInsets(1).top;
                View view = crossPromotionDrawerLayout.drawerView;
                // Top padding is rebuilt from the initial padding each time, so repeated inset
                // passes do not stack: an initial 16 plus an inset of 24 gives 40. The other sides
                // are left as they are.
                view.setPadding(view.getPaddingLeft(), initialPadding.top + crossPromotionDrawerLayout.statusBarInset, crossPromotionDrawerLayout.drawerView.getPaddingRight(), crossPromotionDrawerLayout.drawerView.getPaddingBottom());
                ViewGroup viewGroup = crossPromotionDrawerLayout.scrollContainer;
                if (viewGroup != null) {
                    // The scroll container is optional. When present, it stops clipping to its
                    // padding, and its top padding is the inset alone.
                    viewGroup.setClipToPadding(false);
                    ViewGroup viewGroup2 = crossPromotionDrawerLayout.scrollContainer;
                    viewGroup2.setPadding(viewGroup2.getPaddingLeft(), crossPromotionDrawerLayout.statusBarInset, crossPromotionDrawerLayout.scrollContainer.getPaddingRight(), crossPromotionDrawerLayout.scrollContainer.getPaddingBottom());
                }
                return null;
            default:
                AtomicLongFieldUpdater updater = AtomicStateHolder.stateUpdater;
                // In the default variant the arguments are used in reverse: the third becomes the
                // session's first argument and the first becomes the view model scope.
                return new FlowCollectorSession(obj3, (AtomicStateHolder) obj4, (ViewModelScope) obj);
        }
    }
}
