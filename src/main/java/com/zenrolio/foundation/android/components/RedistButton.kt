/*
 * A FrameLayout that wraps a MaterialButton and a CircularProgressIndicator and builds both from
 * XML attributes in init. Most public properties forward to the inner button, but text and icon
 * are kept in fields and reach the button only when the current state shows them. Assigning state
 * runs StateObserver, which calls updateForState to switch indicator visibility, icon, text,
 * clickability and end padding, and to attach the indicator the first time. In init the order of
 * assignments matters: state is applied before icon, height and padding are read, and later steps
 * overwrite some of what updateForState set.
 */
package com.zenrolio.foundation.android.components

import androidx.appcompat.content.res.AppCompatResources
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import app.animation.getViewSpring
import buttons.ButtonState
import buttons.GradientOrientations
import com.zenrolio.foundation.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import fonts.FontHelper
import kotlin.math.roundToInt
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import theme.ThemeAttributes

/**
 * A button that can be used in XML or created programmatically.
 */
public class RedistButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * In the layout editor both views get the library button theme; at runtime they take the theme
   * of the given context.
   */
  private val button: MaterialButton =
    MaterialButton(
      if (isInEditMode)
        ContextThemeWrapper(context, R.style.Theme_Foundation_Redist_Button)
      else context
    )

  private val progressIndicator: CircularProgressIndicator =
    CircularProgressIndicator(
      if (isInEditMode) ContextThemeWrapper(context, R.style.Theme_Foundation_Redist_Button)
      else context
    )

  /**
   * Uses the system display metrics, not the context's resources; at density 2.0 this is 24px.
   */
  private val horizontalPadding =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt()
  /**
   * Forced at construction by the icon initializer below; checkNotNull throws
   * IllegalStateException if the drawable cannot be loaded.
   */
  private val defaultIcon by lazy {
    checkNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_redist_chevron_right_24))
  }

  private val cornerRadius =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
  private val defaultHeight =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics).roundToInt()

  @Suppress("DEPRECATION")
  public var text: CharSequence = ""
    set(value) {
      field = value
      // While in PROGRESS the value is only stored; updateForState shows it once the state leaves
      // PROGRESS.
      if (state != ButtonState.PROGRESS) {
        button.text = value
      }
    }

  public var backgroundTint: ColorStateList?
    get() = button.backgroundTintList
    set(value) {
      button.backgroundTintList = value
    }

  public var font: Typeface? = null
    set(value) {
      field = value
      // Applies the stored textStyle with the new typeface, so the two setters always push the
      // pair together.
      button.setTypeface(value, textStyle)
    }

  public var textStyle: Int = 0
    set(value) {
      field = value
      button.setTypeface(font, value)
    }

  public var icon: Drawable? = defaultIcon
    set(value) {
      field = value
      // The icon is remembered in every state but drawn only in TEXT_WITH_ICON.
      if (state == ButtonState.TEXT_WITH_ICON) {
        button.icon = value
      }
    }

  public var iconColor: ColorStateList
    get() = button.iconTint
    set(value) {
      button.iconTint = value
    }

  public var iconSize: Int
    get() = button.iconSize
    set(value) {
      button.iconSize = value
    }

  public var progressIndicatorColor: Int
    get() = progressIndicator.indicatorColor.first()
    set(value) {
      progressIndicator.setIndicatorColor(value)
    }

  public var rippleColor: ColorStateList?
    get() {
      // Falls back to the theme's colorControlHighlight when the button has no ripple color.
      return button.rippleColor ?: ThemeAttributes.resolveColorStateList(context, R.attr.colorControlHighlight)
    }
    set(value) {
      button.rippleColor = value
    }

  public var textColor: ColorStateList
    get() = button.textColors
    set(value) {
      button.setTextColor(value)
    }

  public var textSize: Float
    get() = button.textSize
    set(value) {
      button.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
    }

  /**
   * Defaults to 48dp and is replaced by android:height in init; also used to size the indicator
   * when it is first attached.
   */
  private var buttonHeight: Int = defaultHeight

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    // Springs alpha to 0.5 when disabled instead of hiding the view.
    getViewSpring(DynamicAnimation.ALPHA).animateToFinalPosition(if (enabled) 1f else 0.5f)
    // A button in PROGRESS stays unclickable even when enabled.
    button.isClickable = enabled && state != ButtonState.PROGRESS
  }

  override fun setOnClickListener(l: OnClickListener?) {
    // Wraps the listener so callers receive this RedistButton as the clicked view, not the inner
    // button.
    button.setOnClickListener { l?.onClick(this) }
    // Setting a listener can make the inner button clickable, so the enabled and state rule is
    // applied again.
    button.isClickable = isEnabled && state != ButtonState.PROGRESS
  }

  /**
   * ObservableProperty calls afterChange on every assignment, even when the value is unchanged, so
   * setting the same state re-applies it.
   */
  public var state: ButtonState by StateObserver(ButtonState.TEXT, this)

  private fun updateForState(redistButton: RedistButton, state: ButtonState) {
    with(redistButton) {
      progressIndicator.isVisible = state == ButtonState.PROGRESS
      button.icon = if (state == ButtonState.TEXT_WITH_ICON) icon else null
      @Suppress("DEPRECATION")
      button.text = if (state != ButtonState.PROGRESS) text else null
      button.isClickable = isEnabled && state != ButtonState.PROGRESS
      // End padding grows by 8dp only when an icon is shown; at density 2.0 it is 24 + 16 = 40px,
      // otherwise 24px.
      button.setPaddingRelative(
        button.paddingStart,
        button.paddingTop,
        horizontalPadding + if (state == ButtonState.TEXT_WITH_ICON) {
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
            .roundToInt()
        } else 0,
        button.paddingBottom,
      )

      // The progress indicator is attached lazily, the first time a state is applied
      if (progressIndicator.parent == null) {
        addView(
          progressIndicator,
          generateDefaultLayoutParams().apply { gravity = Gravity.CENTER },
        )
        // Only the 14dp inset is doubled: at density 2.0 with the default height, 96 - 28 * 2 =
        // 40px. During init this runs at the state assignment, before android:height is read, so
        // buttonHeight is still defaultHeight here.
        progressIndicator.indicatorSize = buttonHeight -
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics)
            .roundToInt() * 2
        progressIndicator.isIndeterminate = true
        progressIndicator.trackCornerRadius = 50
        progressIndicator.trackThickness =
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
            .roundToInt()
        // Re-applies the color already stored on the indicator; init sets the XML color after this
        // point.
        progressIndicator.setIndicatorColor(progressIndicatorColor)
      }
    }
  }

  /**
   * Delegate that routes every state assignment to updateForState on the owning button.
   */
  private class StateObserver(initialValue: ButtonState, private val redistButton: RedistButton) :
    ObservableProperty<ButtonState>(initialValue) {
    override fun afterChange(
      property: KProperty<*>,
      oldValue: ButtonState,
      newValue: ButtonState,
    ) {
      redistButton.updateForState(redistButton, newValue)
    }
  }

  init {
    addView(button)

    // Passes 0 for defStyleAttr and defStyleRes, so the constructor's defStyleAttr is not
    // consulted for these attributes.
    val a = context.obtainStyledAttributes(attrs, R.styleable.RedistButton, 0, 0)

    // A color attribute that is not set yields null
    val backgroundTintColor = if (a.hasValue(R.styleable.RedistButton_backgroundTint))
      a.getColor(R.styleable.RedistButton_backgroundTint, Color.TRANSPARENT) else null

    // Priority is backgroundTint, then an android:background color, then dark gray.
    backgroundTint = backgroundTintColor?.let { color -> ColorStateList.valueOf(color) }
      ?: ColorStateList.valueOf(
        a.getColor(
          R.styleable.RedistButton_android_background,
          Color.DKGRAY,
        )
      )

    textColor = ColorStateList.valueOf(
      a.getColor(R.styleable.RedistButton_android_textColor, Color.WHITE)
    )

    // Without iconTint the icon follows the text color.
    iconColor = (if (a.hasValue(R.styleable.RedistButton_iconTint)) a.getColor(R.styleable.RedistButton_iconTint, 0)
      else null)?.let { color ->
        ColorStateList.valueOf(color)
      } ?: textColor
    // May be null; the rippleColor getter then returns the theme highlight.
    rippleColor = a.getColorStateList(R.styleable.RedistButton_rippleColor)

    text = a.getString(R.styleable.RedistButton_android_text).orEmpty()
    button.isAllCaps = a.getBoolean(R.styleable.RedistButton_android_textAllCaps, false)
    // Without the attribute the button keeps its own text size.
    if (a.hasValue(R.styleable.RedistButton_android_textSize)) {
      textSize = a.getDimensionPixelSize(R.styleable.RedistButton_android_textSize, 0).toFloat()
    }

    // Font lookup order is FontHelper on API 26 and above, then a font resource, then a family
    // name, then Typeface.DEFAULT.
    var fontFromXml =
      if (Build.VERSION.SDK_INT >= 26) FontHelper.fromTypedArray(a)
      else null

    if (fontFromXml == null) {
      val fontId = a.getResourceId(R.styleable.RedistButton_android_fontFamily, -1)
      if (fontId != -1) {
        // Throws IllegalStateException if the font resource cannot be loaded.
        fontFromXml = checkNotNull(ResourcesCompat.getFont(context, fontId))
      } else {
        val familyName = a.getString(R.styleable.RedistButton_android_fontFamily).orEmpty()
        fontFromXml =
          if (familyName.isEmpty()) Typeface.DEFAULT
          else Typeface.create(familyName, Typeface.NORMAL)
      }
    }

    // Set before font, so the font setter below pushes the final style and typeface together.
    textStyle = a.getInt(R.styleable.RedistButton_android_textStyle, Typeface.NORMAL)

    font = fontFromXml

    // An unknown value falls back to TEXT; the assignment runs updateForState and attaches the
    // indicator.
    val stateValue = a.getInt(R.styleable.RedistButton_redist_state, 0)
    state =
      ButtonState.entries.firstOrNull { state ->
        state.value == stateValue
      } ?: ButtonState.TEXT

    // Assigned after state, so the icon setter shows it right away if the state is TEXT_WITH_ICON.
    icon = a.getDrawable(R.styleable.RedistButton_redist_buttonIcon) ?: defaultIcon

    iconSize = a.getDimensionPixelSize(R.styleable.RedistButton_redist_iconSize, 0)

    // Goes through the overridden setEnabled, so the alpha spring and clickability rule apply.
    isEnabled = a.getBoolean(R.styleable.RedistButton_android_enabled, true)

    // Defaults to the text color so the spinner matches the label.
    val progressColor = a.getColor(R.styleable.RedistButton_redist_progressIndicatorColor, textColor.defaultColor)
    progressIndicatorColor = progressColor

    val buttonCornerRadius = a.getDimensionPixelSize(R.styleable.RedistButton_redist_cornerRadius, cornerRadius)

    buttonHeight = a.getDimensionPixelSize(R.styleable.RedistButton_android_height, defaultHeight)
    val verticalPadding =
      a.getDimensionPixelSize(
        R.styleable.RedistButton_android_paddingVertical,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
          .roundToInt(),
      )

    // A gradient replaces the tinted background entirely and needs an integer array resource.
    val gradientResId = a.getResourceId(R.styleable.RedistButton_redist_gradient, -1)

    if (gradientResId != -1) {
      val colors = a.resources.getIntArray(gradientResId)
      val orientationId =
        a.getInteger(
          R.styleable.RedistButton_redist_gradientOrientation,
          GradientDrawable.Orientation.TL_BR.ordinal,
        )

      // Indexes GRADIENTS with the attribute value, defaulting to TL_BR's ordinal; an index
      // outside the array throws.
      val orientation =
        GradientOrientations.GRADIENTS[orientationId]

      // Throws IllegalArgumentException for fewer than two colors.
      require(colors.size > 1)

      val drawable =
        GradientDrawable(orientation, colors).also { drawable ->
          drawable.cornerRadius = buttonCornerRadius.toFloat()
        }

      // RoundRectShape takes eight radii, an x and y for each of the four corners, so the ripple
      // is clipped to the same rounded shape.
      val mask =
        ShapeDrawable(
          RoundRectShape(FloatArray(8) { buttonCornerRadius.toFloat() }, null, null)
        )

      mask.setTint(Color.WHITE)

      // Reads through the rippleColor getter, so the theme highlight is used when the XML gives
      // none.
      button.background = RippleDrawable(rippleColor!!, drawable, mask)
      // Clears the tint set earlier so it does not color over the gradient.
      button.backgroundTintList = null
    }
    // Must come after the last attribute read.
    a.recycle()

    // Removes Material's elevation, press animator and vertical insets so the button fills the
    // frame flatly.
    button.elevation = 0f
    button.stateListAnimator = null
    button.insetBottom = 0
    button.insetTop = 0
    button.letterSpacing = 0f
    button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
    button.cornerRadius = buttonCornerRadius
    button.setLines(1)
    button.ellipsize = TextUtils.TruncateAt.END
    // Resets the end padding that updateForState may have widened during the state assignment
    // above; the wider padding returns on the next state change.
    button.setPadding(
      horizontalPadding,
      verticalPadding,
      horizontalPadding,
      verticalPadding,
    )
    // Uses android:height as a minimum, so the button can still grow taller.
    button.minHeight = buttonHeight
  }
}
