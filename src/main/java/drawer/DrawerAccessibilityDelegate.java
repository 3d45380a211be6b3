/*
 * Customises accessibility for the cross-promotion drawer layout. Events and node info report the
 * drawer layout's class name, node info is further adjusted through Y.h calls, and
 * window-state-change events are handled here instead of by the default delegate.
 */
package drawer;

import X.T_2;
import X.k0_2;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;

import java.util.List;
import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends X.c_2 {
    public final CrossPromotionDrawerLayout drawer;

    public DrawerAccessibilityDelegate(CrossPromotionDrawerLayout crossPromotionDrawerLayout) {
        super();
        new Rect();
        this.drawer = crossPromotionDrawerLayout;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent accessibilityEvent) {
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED. Such events return true without
        // calling super, so no default text is added, and this holds even when h() finds no drawer
        // view.
        if (accessibilityEvent.getEventType() == 32) {
            List<CharSequence> characterSeq = accessibilityEvent.getText();
            View drawer = this.drawer.h();
            if (drawer != null) {
                int gravity = this.drawer.j(drawer);
                this.drawer.getClass();
                WeakHashMap viewMap = k0_2.a;
                Gravity.getAbsoluteGravity(gravity, T_2.d(this.drawer));
            }
        } else {
            // All other event types keep the default behaviour.
            return super.dispatchPopulateAccessibilityEvent(host, accessibilityEvent);
        }
        return true;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setClassName(CrossPromotionDrawerLayout.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, Y.h nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        // Node info also reports the drawer layout's class name. Then p and q receive false, and j
        // is given two constants from Y.h.a_2.
        nodeInfo.l(CrossPromotionDrawerLayout.class.getName());
        nodeInfo.p(false);
        nodeInfo.q(false);
        nodeInfo.j(Y.h.a_2.e);
        nodeInfo.j(Y.h.a_2.f);
    }
}
