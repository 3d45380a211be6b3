package drawer;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerClosedContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawerErrorHandler implements Function1 {
    public final CrossPromotionDrawerLayout drawer;
    public final DrawerClosedContinuation callback;

    public DrawerErrorHandler(CrossPromotionDrawerLayout drawerLayout, DrawerClosedContinuation drawerClosedContinuation) {
        this.drawer = drawerLayout;
        this.callback = drawerClosedContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        // The throwable is never inspected. Every invocation hands the stored continuation to the
        // drawer's s().
        Throwable cause = (Throwable)obj;
        this.drawer.s(this.callback);
        return Unit.INSTANCE;
    }
}
