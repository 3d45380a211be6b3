/*
 * Kotlin Function1 callback bound to one drawer layout and one DrawerClosedContinuation. Its
 * single job is to unregister that continuation as a drawer listener, after which it returns Unit.
 */
package drawer;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerClosedContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawerErrorHandler implements Function1<Throwable, Unit> {
    public final CrossPromotionDrawerLayout drawer;
    /**
     * This is the exact listener object passed to removeDrawerListener.
     */
    public final DrawerClosedContinuation callback;

    public DrawerErrorHandler(CrossPromotionDrawerLayout drawerLayout, DrawerClosedContinuation drawerClosedContinuation) {
        this.drawer = drawerLayout;
        this.callback = drawerClosedContinuation;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        // The throwable is never inspected. Every invocation removes the stored close listener
        // from the drawer.
        this.drawer.removeDrawerListener(this.callback);
        return Unit.INSTANCE;
    }
}
