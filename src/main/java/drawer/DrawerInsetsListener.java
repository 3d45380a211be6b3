/*
 * Stores the incoming window insets on the drawer layout and turns drawing on when there is a top
 * inset or a background. It then requests a new layout and consumes the system insets.
 */
package drawer;

import android.view.View;
import android.view.WindowInsets;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int[] layoutAttrs = CrossPromotionDrawerLayout.I;
        CrossPromotionDrawerLayout drawerLayout = (CrossPromotionDrawerLayout) view;
        boolean willNotDraw = true;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.w = windowInsets;
        drawerLayout.x = hasTopInset;
        // Example: a 24 px top inset sets x and enables drawing. A top inset of 0 with no
        // background keeps willNotDraw true, so onDraw is skipped.
        if (hasTopInset || drawerLayout.getBackground() != null) {
            willNotDraw = false;
        }
        drawerLayout.setWillNotDraw(willNotDraw);
        // Layout is requested so that children are placed against the new insets.
        drawerLayout.requestLayout();
        // The system insets are consumed here and are not passed on.
        return windowInsets.consumeSystemWindowInsets();
    }
}
