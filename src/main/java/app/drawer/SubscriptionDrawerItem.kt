/*
 * Draws a drawer entry whose background is a ripple over a diagonal gradient of configured colors
 * plus an overlay drawable, and whose visibility follows purchase eligibility. The constructor
 * reads backgroundColors and an optional ripple color from XML and builds the layered background.
 * The gradient layer is tagged with ID so setBackgroundColor can swap it later. On attach the item
 * refreshes its visibility, installs its own click handler that opens the subscription screen for
 * subscriptionPlacement, and registers for purchase status updates. Outside callers cannot set a
 * click listener.
 */
package app.drawer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.purchase2.PurchaseManager
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem
import com.zenrolio.timerplus.R
import compat.ContextServices
import contextutils.findActivity
import subscription.ui.SubscriptionStyleable
import theme.ThemeAttributes
import views.ViewExtensions

open class SubscriptionDrawerItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : DrawerTextItem(context, attrs, defStyle) {

    val layerDrawable: LayerDrawable
    /**
     * Replaced in init before the background is built: a color array reference is used as is, and
     * a single color is duplicated into two stops.
     */
    var backgroundColors: IntArray = intArrayOf(
        Color.RED, Color.GREEN, Color.BLUE
    )
    val placement: String = "subscriptionDrawerListItem"
    /**
     * The click handler reads this at tap time, so a subclass override changes the placement sent
     * to the subscription screen.
     */
    open val subscriptionPlacement: String
        get() = placement
    val clickHandler: View.OnClickListener
    /**
     * Layer id of the gradient inside layerDrawable; setBackgroundColor swaps the drawable stored
     * under this id.
     */
    val ID = generateViewId()

    init {
        var rippleColor = ThemeAttributes.resolveColorStateList(context, R.attr.colorControlHighlight)
        val typedArray = context.obtainStyledAttributes(
            attrs, SubscriptionStyleable.SubscriptionDrawerListItem, 0, 0
        )
        // -1 means app:backgroundColors was not set, which is treated as a hard error.
        val resourceId = typedArray.getResourceId(0, -1)
        if (resourceId == -1) {
            throw IllegalStateException("Specify \"app:backgroundColors\"")
        }
        // The attribute is either a reference to a color array or a single color
        val type = typedArray.getType(0)
        if (type != TypedValue.TYPE_REFERENCE) {
            // Any non-reference type other than a #AARRGGBB or #RRGGBB color literal, such as a
            // dimension, is rejected.
            if (type != TypedValue.TYPE_INT_COLOR_ARGB8 && type != TypedValue.TYPE_INT_COLOR_RGB8) {
                throw IllegalStateException("Unable to resolve backgroundColors")
            }
            val color = ContextServices.getColor(getContext(), resourceId)
            // Two equal stops because GradientDrawable needs at least two colors; the result
            // renders as one flat color.
            backgroundColors = intArrayOf(color, color)
        } else {
            backgroundColors = typedArray.resources.getIntArray(resourceId)
        }
        // Index 1 is an optional ripple color; when it is absent, the theme's
        // colorControlHighlight stays in effect.
        val colorStateList = typedArray.getColorStateList(1)
        if (colorStateList != null) {
            rippleColor = colorStateList
        }
        // Recycled only after both attributes have been read, since the TypedArray must not be
        // used afterwards.
        typedArray.recycle()
        // RippleDrawable uses only the mask's alpha, so an opaque white rectangle confines the
        // ripple to the view's bounds.
        val mask = ShapeDrawable(RectShape())
        mask.setTint(Color.WHITE)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, backgroundColors)
        val overlay = ContextServices.getDrawable(getContext(), 2131231254)
            ?: throw IllegalStateException("Required value was null.")
        val layers = LayerDrawable(arrayOf<Drawable>(gradientDrawable, overlay))
        // Tags layer 0, the gradient, so it can be replaced later without touching the overlay.
        layers.setId(0, ID)
        layerDrawable = layers
        background = RippleDrawable(rippleColor, layerDrawable, mask)
        // A tap opens the purchase screen for this item's placement.
        clickHandler = View.OnClickListener {
            PurchaseManager.getInstance().configuration.showSubscriptionScreen(context.findActivity(), subscriptionPlacement)
        }
    }

    fun updateVisibility() {
        // GONE rather than INVISIBLE, so an item the user is not eligible for takes no space in
        // the drawer.
        visibility = if (PurchaseManager.getInstance().configuration.isEligible) View.VISIBLE else View.GONE
    }

    /**
     * This is final so subclasses cannot skip the steps here. On every attach it refreshes
     * visibility and installs clickHandler through super, because the override rejects all other
     * listeners. It then registers a refresh of its visibility tied to the nearest lifecycle owner.
     * With no owner, purchase events never update the item.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVisibility()
        super.setOnClickListener(clickHandler)
        val listOwner = ViewExtensions.findLifecycleOwner(this) ?: return
        PurchaseManager.getInstance().addStatusUpdater(listOwner) { updateVisibility() }
    }

    final override fun setOnClickListener(listener: View.OnClickListener?) {
        // error() throws IllegalStateException for every caller, even when the listener is null.
        error("setOnClickListener is forbidden!")
    }

    override fun setBackgroundColor(color: Int) {
        // Replaces only the gradient layer, leaving the overlay and ripple in place; for example,
        // color 0xFF00FF00 becomes a solid green base under the overlay.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(color, color)
        )
        layerDrawable.setDrawableByLayerId(ID, gradientDrawable)
    }

    fun setRippleColor(color: Int) {
        val background = getBackground()
        // Only a RippleDrawable background can take a new color; if the background was replaced by
        // another drawable, the call does nothing.
        if (background is RippleDrawable) {
            val valueOf = ColorStateList.valueOf(color)
            background.setColor(valueOf)
        }
    }

    companion object {
        /**
         * Constant 0, the same value PurchaseListener uses as its variant for subscription items.
         */
        val typeTag: Int = 0
    }
}
