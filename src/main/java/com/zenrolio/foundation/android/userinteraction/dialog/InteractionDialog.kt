/*
 * Runs a dialog-styled activity that reads an InteractionDialogConfig from its launching intent,
 * applies the config's night mode and theme, and lays out a container as a centred dialog or a
 * bottom sheet. It then fills that container with the view that config.eventLogger creates. start
 * stores the config under the same extra key that the config property reads. Closing goes from
 * back press to dismiss to a spring animation and then to finish, which emits DialogClosedEvent;
 * DialogShownEvent is emitted on first creation only. In landscape the type is treated as DIALOG,
 * both in onCreate and in dismiss.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import app.animation.ViewSpringHelper
import app.events.AppEvents
import app.util.MiscUtils
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.timerplus.ui.main.InsetsPaddingHandler
import dialog.ui.DialogClickListener
import dialog.ui.DialogClosedEvent
import dialog.ui.DialogLayoutListener
import dialog.ui.DialogShownEvent
import dialog.ui.DialogType
import app.channels.applyInsetsPadding
import layout.ContentWidthState
import vibration.AdListener2
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.io.Serializable

class InteractionDialog : ZenrolioActivity(2131623968) {
  /**
   * Casts the view held by containerId to FrameLayout on each read. requireViewById throws if the
   * view is absent, and the cast fails if the view is not a FrameLayout.
   */
  val container: FrameLayout
    get() {
      return containerId.value as FrameLayout
    }

  val konfettiView: KonfettiView by lazy {
    ActivityCompat.requireViewById<KonfettiView>(this, 2131427754)
  }

  private val closeButton: Lazy<View> = lazy {
    ActivityCompat.requireViewById<View>(this, 2131427511)
  }

  private val containerId: Lazy<View> = lazy {
    ActivityCompat.requireViewById<View>(this, 2131427526)
  }

  // Reads the dialog config passed in the launching intent.
  val config: InteractionDialogConfig by lazy {
    val key = "com.zenrolio.foundation.android.userinteraction.EXTRA_CONFIG"
    // A missing extra fails here at once instead of yielding a null config.
    if (!intent.hasExtra(key)) throw IllegalStateException("Intent does not contain a value with the key: $key.")
    val extras: Intent = intent
    val type: Class<InteractionDialogConfig> = InteractionDialogConfig::class.java
    // Picks the Intent getter from the config class: the first branch whose type
    // InteractionDialogConfig is assignable to supplies the value. If no branch matches,
    // IllegalArgumentException is thrown. The final cast fails with ClassCastException if the
    // value has another type.
    val value: Any? = if (java.lang.Boolean.TYPE.isAssignableFrom(type)) {
      extras.getBooleanExtra(key, false)
    } else if (java.lang.Byte.TYPE.isAssignableFrom(type)) {
      extras.getByteExtra(key, 0.toByte())
    } else if (java.lang.Short.TYPE.isAssignableFrom(type)) {
      extras.getShortExtra(key, 0.toShort())
    } else if (java.lang.Character.TYPE.isAssignableFrom(type)) {
      extras.getCharExtra(key, ' ')
    } else if (java.lang.Integer.TYPE.isAssignableFrom(type)) {
      extras.getIntExtra(key, 0)
    } else if (java.lang.Long.TYPE.isAssignableFrom(type)) {
      extras.getLongExtra(key, 0L)
    } else if (java.lang.Float.TYPE.isAssignableFrom(type)) {
      extras.getFloatExtra(key, 0.0f)
    } else if (java.lang.Double.TYPE.isAssignableFrom(type)) {
      extras.getDoubleExtra(key, 0.0)
    } else if (String::class.java.isAssignableFrom(type)) {
      extras.getStringExtra(key)
    } else if (CharSequence::class.java.isAssignableFrom(type)) {
      extras.getCharSequenceExtra(key)
    } else if (Parcelable::class.java.isAssignableFrom(type)) {
      IntentCompat.getParcelableExtra(extras, key, Parcelable::class.java)
    } else if (Serializable::class.java.isAssignableFrom(type)) {
      // On API 33 and above the typed overload is used; older releases only offer the untyped
      // getter.
      if (Build.VERSION.SDK_INT >= 33) {
        extras.getSerializableExtra(key, Serializable::class.java)
      } else {
        extras.getSerializableExtra(key)
      }
    } else if (Bundle::class.java.isAssignableFrom(type)) {
      extras.getBundleExtra(key)
    } else if (BooleanArray::class.java.isAssignableFrom(type)) {
      extras.getBooleanArrayExtra(key)
    } else if (ByteArray::class.java.isAssignableFrom(type)) {
      extras.getByteArrayExtra(key)
    } else if (CharArray::class.java.isAssignableFrom(type)) {
      extras.getCharArrayExtra(key)
    } else if (DoubleArray::class.java.isAssignableFrom(type)) {
      extras.getDoubleArrayExtra(key)
    } else if (FloatArray::class.java.isAssignableFrom(type)) {
      extras.getFloatArrayExtra(key)
    } else if (IntArray::class.java.isAssignableFrom(type)) {
      extras.getIntArrayExtra(key)
    } else if (LongArray::class.java.isAssignableFrom(type)) {
      extras.getLongArrayExtra(key)
    } else if (ShortArray::class.java.isAssignableFrom(type)) {
      extras.getShortArrayExtra(key)
    } else {
      throw IllegalArgumentException("Illegal value type $type for key \"$key\"")
    }
    value as InteractionDialogConfig
  }

  val helper: AdListener2 = AdListener2()

  // The confetti that the dialog lets fall once it has come in (DialogLayoutListener).
  val presenter: Any by lazy {
    // Built lazily on first read, which resolves konfettiView, so it can only be read once that
    // view is in the layout. checkNotNull fails if any of the three drawables cannot be loaded.
    val particleSystem = ParticleSystem(konfettiView)
    particleSystem.addColors(15752562, 16770400, 13760511, 6010319)
    val firstShape = Shape.DrawableShape(checkNotNull(ContextCompat.getDrawable(this, 2131231135)))
    val secondShape = Shape.DrawableShape(checkNotNull(ContextCompat.getDrawable(this, 2131231136)))
    val thirdShape = Shape.DrawableShape(checkNotNull(ContextCompat.getDrawable(this, 2131231137)))
    particleSystem.addShapes(Shape.Square, Shape.Circle, firstShape, secondShape, thirdShape)
    particleSystem.addSizes(Size(12, 6.0f), Size(10, 5.0f), Size(8, 4.0f))
    // A direction range of 0 to 359 degrees sends particles out on all sides, and each particle
    // lives 2000 ms and fades out.
    particleSystem.setDirection(0.0, 359.0)
    particleSystem.setSpeed(1.0f, 5.0f)
    particleSystem.setFadeOutEnabled(true)
    particleSystem.setTimeToLive(2000L)
    ContentWidthState(particleSystem)
  }

  override fun finish() {
    // Emitted before super.finish on each call, including the call that dismiss schedules at the
    // end of its animation.
    AppEvents.emit(DialogClosedEvent)
    super.finish()
  }

  override fun onBackPressed() {
    // Back does not finish at once; it goes through dismiss, which finishes only after the close
    // animation ends.
    dismiss()
  }

  override fun applySystemBarStyle() {
    // A non-null config.isChecked forces dark bars (true) or light bars (false), and null falls
    // back to isDarkMode. The status bar and navigation bar get the same style with a scrim of 0.
    val isDark: Boolean = config.isChecked ?: this.isDarkMode()
    val barStyle: SystemBarStyle
    if (isDark) {
      barStyle = SystemBarStyle.dark(0)
    } else {
      barStyle = SystemBarStyle.light(0, 0)
    }
    enableEdgeToEdge(barStyle, barStyle)
  }

  protected override fun onCreate(savedInstanceState: Bundle?) {
    // Night mode and theme are set before super.onCreate, so they are in place before the base
    // setup runs. true maps to night mode yes (2), false maps to night mode no (1), and null
    // leaves the delegate unchanged.
    val isChecked: Boolean? = config.isChecked
    if (isChecked != null) {
      this.delegate.localNightMode = if (isChecked) 2 else 1
    }
    this.setTheme(config.themeResId)
    if (config.isDismissible && Build.VERSION.SDK_INT != 26) {
      this.setRequestedOrientation(7)
    }
    super.onCreate(savedInstanceState)
    // The bundle is null only on first creation, so a recreated activity does not emit
    // DialogShownEvent again.
    if (savedInstanceState == null) {
      AppEvents.emit(DialogShownEvent)
    }
    // A fully transparent window background leaves only the container's own background drawable
    // visible.
    this.getWindow().setBackgroundDrawable(ColorDrawable(0))
    this.helper.setup(this, config.isAnimated, config.isEnabled)
    val isLandscape: Boolean = this.getResources().getConfiguration().orientation == 2
    val type: DialogType
    // Landscape uses DIALOG whatever config.type says; dismiss repeats this rule so the close
    // animation matches the layout.
    if (isLandscape) {
      type = DialogType.DIALOG
    } else {
      type = config.type
    }
    // Only the sheet gets insets padding on its container.
    if (type === DialogType.SHEET) {
      applyInsetsPadding(this.container, InsetsPaddingHandler(1))
    }
    val backgroundResId: Int = when (type) {
      DialogType.DIALOG -> 2131231236
      DialogType.SHEET -> 2131231237
    }
    val background = ContextCompat.getDrawable(this, backgroundResId)
      ?: throw IllegalStateException("Required value was null.")
    this.container.setBackground(background)
    val params: ConstraintLayout.LayoutParams = this.container.getLayoutParams() as ConstraintLayout.LayoutParams
    // All four constraints are first cleared to UNSET (-1), so constraints from the layout file do
    // not survive; 0 below means the parent.
    params.startToStart = -1
    params.endToEnd = -1
    params.topToTop = -1
    params.bottomToBottom = -1
    when (type) {
      // DIALOG pins all four sides to the parent, which centres the container. SHEET leaves the
      // top free, so the container sits at the bottom edge.
      DialogType.DIALOG -> {
        params.topToTop = 0
        params.bottomToBottom = 0
        params.startToStart = 0
        params.endToEnd = 0
      }
      DialogType.SHEET -> {
        params.bottomToBottom = 0
        params.startToStart = 0
        params.endToEnd = 0
      }
    }
    // Because landscape already forces DIALOG, this branch takes every landscape case: width 0
    // means match constraint, capped at 500 dp, with 20 dp above and below. The screenWidthDp >
    // 600 branch is therefore reached only in portrait, where it centres a fixed width from a
    // dimension resource. Narrower portrait screens get 24 dp side margins for DIALOG and none for
    // SHEET.
    if (this.getResources().getConfiguration().orientation == 2 && type === DialogType.DIALOG) {
      params.matchConstraintMaxWidth = MiscUtils.dipToPixels(500.0f, 1)
      params.width = 0
      params.topMargin = MiscUtils.dipToPixels(20.0f, 1)
      params.bottomMargin = MiscUtils.dipToPixels(20.0f, 1)
    } else if (this.getResources().getConfiguration().screenWidthDp > 600) {
      params.width = this.getResources().getDimensionPixelSize(2131166072)
      params.startToStart = 0
      params.endToEnd = 0
    } else {
      val margin: Int = when (type) {
        DialogType.DIALOG -> MiscUtils.dipToPixels(24.0f, 1)
        DialogType.SHEET -> 0
      }
      params.setMarginStart(margin)
      params.setMarginEnd(margin)
    }
    this.container.setLayoutParams(params)
    val rootView: View = (ActivityCompat.requireViewById<View>(this, android.R.id.content) as ViewGroup).getChildAt(0)
    // The listener watches the root view's layout passes and is given the resolved type, not
    // config.type.
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(DialogLayoutListener(rootView, type, this))
    // The view with this id gets a DialogClickListener with argument 0 only when cancelable is
    // true; otherwise no listener is set on it here.
    if (config.cancelable) {
      ActivityCompat.requireViewById<View>(this, 2131428196).setOnClickListener(DialogClickListener(this, 0))
    }
    val visibility: Int
    // The close button is VISIBLE (0) when isCancelableOnTouchOutside is true and GONE (8)
    // otherwise, and its listener with argument 1 is attached only when it ends up visible.
    if (config.isCancelableOnTouchOutside) {
      visibility = 0
    } else {
      visibility = 8
    }
    this.closeButton.value.setVisibility(visibility)
    if (this.closeButton.value.getVisibility() == 0) {
      this.closeButton.value.setOnClickListener(DialogClickListener(this, 1))
    }
    // The content view is created last, after the container's background and layout params are
    // set, and added as the container's child.
    val contentView: View = config.eventLogger.createView(config, this, this)
    this.container.addView(contentView)
  }

  fun dismiss() {
    val type: DialogType
    if (this.getResources().getConfiguration().orientation == 2) {
      type = DialogType.DIALOG
    } else {
      type = config.type
    }
    (presenter as ContentWidthState).onDismiss()
    val animation: SpringAnimation
    // Before this, reading presenter builds it if it has not been built yet, and onDismiss runs
    // before the animation starts. DIALOG springs the root view's alpha to 0. SHEET springs its
    // translationY to the container's current height, so a 900 px container moves the root view
    // down 900 px.
    when (type) {
      DialogType.DIALOG -> {
        val rootView: View = (ActivityCompat.requireViewById<View>(this, android.R.id.content) as ViewGroup).getChildAt(0)
        animation = ViewSpringHelper.getViewSpring(rootView, DynamicAnimation.ALPHA)
        animation.getSpring().setFinalPosition(0.0f)
      }
      DialogType.SHEET -> {
        val containerHeight: Float = this.container.getHeight().toFloat()
        val rootView: View = (ActivityCompat.requireViewById<View>(this, android.R.id.content) as ViewGroup).getChildAt(0)
        animation = ViewSpringHelper.getViewSpring(rootView, DynamicAnimation.TRANSLATION_Y)
        animation.getSpring().setFinalPosition(containerHeight)
      }
    }
    // finish runs only when the spring ends, so DialogClosedEvent comes after the close animation.
    ViewSpringHelper.addOnEndAction({ finish() }, animation)
    animation.start()
  }

  companion object {
    @JvmStatic
    fun start(context: Activity, config: InteractionDialogConfig) {
      val intent = Intent(context, InteractionDialog::class.java)
      // Uses the same key the config property reads. The cast fails if the config is not
      // Parcelable.
      intent.putExtra("com.zenrolio.foundation.android.userinteraction.EXTRA_CONFIG", config as Parcelable)
      context.startActivityForResult(intent, 25698, null)
      // Passing 0 for both animations turns off the system transition for this launch.
      context.overridePendingTransition(0, 0)
    }

  }

}
