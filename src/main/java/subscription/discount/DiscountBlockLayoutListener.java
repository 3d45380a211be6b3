/*
 * One-shot layout listener that, once the watched text view is laid out, derives two scroll
 * positions from the discount title's top and bottom edges, each minus the DiscountView's top
 * content padding. It stores them in the view's app bar and title scroll position properties.
 */
package subscription.discount;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeAdvancedDiscountBinding;

import kotlin.reflect.KProperty;

public final class DiscountBlockLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final DiscountView owner;
    public final IncludeAdvancedDiscountBinding binding;

    public DiscountBlockLayoutListener(View view, DiscountView discountView, IncludeAdvancedDiscountBinding includeAdvancedDiscountBinding) {
        this.view = view;
        this.owner = discountView;
        this.binding = includeAdvancedDiscountBinding;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        // Unregistered first, so later layout passes do not recompute the positions.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The cast throws ClassCastException unless the watched view is an AppCompatTextView.
        AppCompatTextView appCompatTextView = (AppCompatTextView) view;
        IncludeAdvancedDiscountBinding includeAdvancedDiscountBinding = this.binding;
        int top2 = includeAdvancedDiscountBinding.titleText.getTop();
        DiscountView discountView = this.owner;
        // For example, a title top of 120 with padding 40 gives an app bar position of 80.
        int i = top2 - discountView.getContentPaddingTop();
        KProperty<?>[] kPropertyArr = DiscountView.PROPERTIES;
        // Metadata at index 2 goes with the app bar position, and index 0 with the title position
        // below.
        discountView.getAppBarScrollPositionProperty().setValue(discountView, kPropertyArr[2], Integer.valueOf(i));
        // The same padding offset applies to the bottom edge: bottom 180 with padding 40 gives
        // 140.
        int bottom = includeAdvancedDiscountBinding.titleText.getBottom() - discountView.getContentPaddingTop();
        discountView.getTitleScrollPositionProperty().setValue(discountView, kPropertyArr[0], Integer.valueOf(bottom));
    }
}
