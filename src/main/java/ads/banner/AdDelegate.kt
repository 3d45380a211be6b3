/*
 * One delegate class implements many unrelated callback interfaces, and each method works only
 * when target holds the type that method casts it to. A mismatched call throws ClassCastException
 * rather than being ignored. The banner notifications record an analytics event, update the
 * container's status view, and then pass the same call to the container's bannerLoadListener when
 * that listener is itself an AdDelegate, so delegates can form a chain. Other roles cover building
 * and reading ContentInfo, interpolating path node arrays, backing a Fragment-argument property,
 * and forwarding ad, menu, popup and window-insets events.
 */
package ads.banner

import adload.AdLoadCallback
import adstatus.AdUnitStatusListener
import adunits.AdUnitTypes
import analytics.Analytics
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.textclassifier.TextClassifier
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.a_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import animation.ValueEvaluator
import api.ContentInfoCalls
import analytics.appsflyer.AppsFlyerManager
import bundles.BundleWriter
import com.zenrolio.foundation.advertising.provider.content.AdInfo
import com.zenrolio.foundation.advertising.provider.content.AdReadyListener
import com.zenrolio.foundation.advertising.provider.content.ContentAdUnitFactory
import com.zenrolio.foundation.advertising.provider.content.OnAdShowListener
import com.zenrolio.foundation.analytics.appsflyer.activity.AppsFlyerZenrolioActivity
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialAdsLoader
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialShowListener
import com.zenrolio.foundation.android.advertising.integration.nativeads.BaseNativeAds
import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioNoAdsActivity
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.ViewTimePickerBottomSheetBinding
import consent.NoAdsReason
import consent.NoAdsReasonListener
import app.time.Duration
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent
import menu.MenuModel
import menu.MenuModelCallback
import menu.MenuPresenterCallback
import menu.SubMenuModel
import pathdata.PathNode
import pathutil.PathNodes
import picker.SelectionListener
import popup.ActionPopupMenu
import popup.PopupListener
import signal.CancelListener
import stopwatch.StopwatchController
import stopwatch.StopwatchEvents
import stopwatch.StopwatchService
import stopwatch.StopwatchSettings
import stopwatch.StopwatchState
import resources.styleables.StyleableIds
import tasks.CancellableTask
import app.timerlist.MenuAction
import app.timerlist.TimerActionMenu
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoCompat
import viewcompat.ContentInfoSource
import viewcompat.WindowInsets2
import viewcompat.WindowInsetsListener
import java.util.Objects
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Shared delegate whose behaviour is selected by [kind]; [target] holds the object it works on.
 */
open class AdDelegate : BannerAdListener, WindowInsetsListener, ValueEvaluator, AdReadyListener,
    ContentInfoBuilder, ContentInfoSource, CancelListener, ReadWriteProperty<Fragment, Any>,
    OnAdShowListener, ContentAdUnitFactory, SelectionListener, NoAdsReasonListener,
    MenuPresenterCallback, PopupListener, MenuModelCallback {

    /**
     * Only toString (6), handleNoAdsReason (16), onAdLoaded and onAdReady (3) branch on this
     * value. Every other method is chosen by the caller and relies on the runtime type of target.
     */
    val kind: Int
    /**
     * Mutable because evaluate fills it lazily on first use and setView replaces it after
     * construction.
     */
    var target: Any? = null

    private fun reset(enabled: Boolean) = Unit

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Copies an existing compat wrapper into a fresh builder (kind 5), so the set* methods and
     * build() can modify a copy. A null ContentInfo makes requireNonNull throw
     * NullPointerException before target is assigned.
     */
    constructor(content: ContentInfoCompat) {
        kind = 5
        ContentInfoCalls.prepare()
        val info = content.compat.getContentInfo()
        Objects.requireNonNull(info)
        target = ContentInfoCalls.newBuilder(info)
    }

    /**
     * Also kind 5. This path starts the builder from a clip and source, and setSource cannot
     * change that source later because it does nothing.
     */
    constructor(clip: ClipData, source: Int) {
        kind = 5
        target = ContentInfoCalls.newBuilder(clip, source)
    }

    /**
     * Kind 6 holds a finished ContentInfo, which the getters and toString read directly.
     */
    constructor(info: ContentInfo) {
        kind = 6
        target = info
    }

    /**
     * None of the four arguments is stored, and target stays null. Only kind 17 is recorded.
     */
    constructor(
        state: StopwatchState,
        events: StopwatchEvents,
        controller: StopwatchController,
        settings: StopwatchSettings
    ) {
        kind = 17
    }

    /**
     * Target comes first here, the reverse of the parameter order used by collectionInfo's call.
     */
    constructor(
        target: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.target = target
    }

    /**
     * Tracks BannerAdsClick with the provider and a type derived from the banner id, then forwards
     * the click. A null listener ends the chain, and a listener of any other type throws
     * ClassCastException at the cast.
     */
    fun notifyClicked(provider: String) {
        val container = target as BannerAdContainer
        val bannerId = container.bannerConfiguration.getId()
        val typeBanner = AdUnitTypes.typeOf(bannerId)
        val event = SimpleEvent(
            "BannerAdsClick",
            EventParameter("provider", provider),
            EventParameter("type", typeBanner)
        )
        Analytics.track(event)
        (container.bannerLoadListener as AdDelegate?)?.notifyClicked(provider)
    }

    /**
     * Error code and reason may be null and are passed through unchanged into both the event and
     * the next listener.
     */
    fun notifyFailed(adsErrorCode: Int?, reason: String?) {
        val container = target as BannerAdContainer
        val bannerId = container.bannerConfiguration.getId()
        val event = Analytics.build(
            "BannerAdsFail",
            AlertController2(bannerId, reason, adsErrorCode)
        )
        Analytics.track(event)
        // The status view is optional; without one, only the event and the forwarding happen.
        container.statusView?.showState(DialogViewFactory.FAILED, null)
        (container.bannerLoadListener as AdDelegate?)?.notifyFailed(adsErrorCode, reason)
    }

    /**
     * Shows the banner for this provider on the container, then passes the provider along the
     * listener chain.
     */
    fun notifyProvider(provider: String) {
        val container = target as BannerAdContainer
        BannerAdContainer.showBannerAd(container, provider)
        (container.bannerLoadListener as AdDelegate?)?.notifyProvider(provider)
    }

    fun notifyRequested() {
        val container = target as BannerAdContainer
        // loadStartTime is class-level, so every container measures against the most recent
        // request from any container. Example: previous request at 10000 ms, now 13500 ms, gives
        // 3500. With no earlier request the stored value is 0 and the reported time is 0.
        val adLoadTime = if (BannerAdContainer.loadStartTime == 0L)
            0L else System.currentTimeMillis() - BannerAdContainer.loadStartTime
        // Reset before the event is built, so the next request measures from this one.
        BannerAdContainer.loadStartTime = System.currentTimeMillis()
        val bannerId = container.bannerConfiguration.getId()
        val refreshSeconds = container.bannerConfiguration.getAdRefreshIntervalSeconds()
        Analytics.track(
            Analytics.build(
                "BannerAdsRequest",
                DynamicAnimation(bannerId, refreshSeconds, adLoadTime)
            )
        )
        // Until the first impression is reported, every request restarts the session clock and
        // re-reads the refresh flag.
        if (!BannerAdContainer.isFirstImpressionReported) {
            BannerAdContainer.sessionStartTime = System.currentTimeMillis()
            BannerAdContainer.isRefreshed = AdUnitTypes.currentState()
        }
        container.statusView?.showState(DialogViewFactory.REQUESTING, null)
        (container.bannerLoadListener as AdDelegate?)?.notifyRequested()
    }

    /**
     * Zero or negative durations disable the start button; only a positive duration enables it.
     */
    fun updateStartButton(duration: Long) {
        (target as ViewTimePickerBottomSheetBinding)
            .closeIcon.getStartButton()
            .setEnabled(Duration.isPositive(duration))
    }

    // The text view calls below reach the superclass implementations through its accessors.
    fun setAutoSizeBounds(minTextSize: Int, maxTextSize: Int, stepGranularity: Int, unit: Int) {
        AppCompatTextView.`access$601`(target as AppCompatTextView, minTextSize, maxTextSize, stepGranularity, unit)
    }

    fun setAutoSizeSizes(sizes: IntArray, unit: Int) {
        AppCompatTextView.`access$701`(target as AppCompatTextView, sizes, unit)
    }

    fun setMaxLines(value: Int) {
        AppCompatTextView.`access$801`(target as AppCompatTextView, value)
    }

    fun setTextClassifier(classifier: TextClassifier) {
        AppCompatTextView.`access$901`(target as AppCompatTextView, classifier)
    }

    /**
     * Replaces whatever target held. createDefaultConfig needs this to have been called with a
     * non-null view.
     */
    fun setView(view: View) {
        target = view
    }

    /**
     * Valid only for the kind-6 form, where target is a built ContentInfo.
     */
    override fun getLinkUri2(): Uri? {
        return (target as ContentInfo).linkUri
    }

    /**
     * Closing a submenu also closes its root menu before the event is forwarded. A null e skips
     * the forward.
     */
    override fun dispatchMenuClose(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.rootMenu.close(false)
        }
        (target as a_2).e?.dispatchMenuClose(menu, allMenusAreClosing)
    }

    /**
     * Needs the kind-5 builder. Each call wraps a newly built ContentInfo in a kind-6 delegate,
     * and the builder stays as target, so build can be called again.
     */
    override fun build(): ContentInfoCompat {
        return ContentInfoCompat(
            AdDelegate(
                (target as ContentInfo.Builder).build()
            )
        )
    }

    /**
     * Returns false for the menu identical to c. Any other menu must be a SubMenuModel, otherwise
     * the cast throws. Also returns false when e is null.
     */
    override fun onMenuChanged(menu: MenuModel): Boolean {
        val delegate = target as a_2
        if (menu === delegate.c) {
            return false
        } else {
            (menu as SubMenuModel).item.itemId
            return delegate.e?.onMenuChanged(menu) ?: false
        }
    }

    /**
     * Builds an ad unit from the loader's activity and placement, and attaches a status listener
     * wrapping the same source before returning it.
     */
    override fun create(): Any {
        val provider = target as InterstitialAdsLoader
        val config = provider.activity
        val placement = provider.placement
        val strategy = provider.adUnitSource
        val unit = strategy.createAdUnit(config, placement)
        unit.setAdStatusListener(AdUnitStatusListener(strategy))
        return unit
    }

    /**
     * Unlike create, no status listener is attached to this unit.
     */
    override fun createStatic(): Any {
        val provider = target as InterstitialAdsLoader
        return provider.adUnitSource.createStaticAdUnit(provider.placement)
    }

    /**
     * setLinkUri, setFlags and setExtras all write into the kind-5 builder.
     */
    override fun setLinkUri(uri: Uri?) {
        ContentInfoCalls.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun setSource(source: Int) = Unit

    /**
     * Interpolates path data linearly, parameter by parameter, into one result array cached in
     * target. The first call deep-copies the end nodes; later calls overwrite that same array and
     * return it, so every caller receives the same mutable array. Example: fraction 0.25 with
     * start 0 and end 100 gives 0 × 0.75 + 100 × 0.25 = 25.
     */
    @Suppress("UNCHECKED_CAST")
    override fun evaluate(
        fraction: Float,
        startValue: Any?,
        endValue: Any?
    ): Any {
        val startNodes = startValue as Array<PathNode>?
        val endNodes = endValue as Array<PathNode>?
        if ((target as Array<PathNode>?) == null) {
            target = PathNodes.deepCopy(endNodes)
        }
        val resultNodes = target as Array<PathNode>?
        if (resultNodes == null || startNodes == null || endNodes == null) {
            throw IllegalArgumentException("The nodes to be interpolated and resulting nodes cannot be null")
        } else if (resultNodes.size != startNodes.size || startNodes.size != endNodes.size) {
            throw IllegalArgumentException("The nodes to be interpolated and resulting nodes must have the same length")
        } else if (!PathNodes
                .canMorph(startNodes, endNodes)
        ) {
            throw IllegalArgumentException("Can't interpolate between two incompatible pathData")
        } else {
            for (i in resultNodes.indices) {
                // Each node's type is taken from the start node; only the numeric params are
                // blended.
                resultNodes[i].type = startNodes[i].type
                for (j in 0 until startNodes[i].params.size) {
                    resultNodes[i].params[j] =
                        startNodes[i].params[j] * (1.0f - fraction) + endNodes[i].params[j] * fraction
                }
            }
            return target as Array<PathNode>
        }
    }

    /**
     * Kind 16 hands the reason and flag to the no-ads activity. Any other kind initialises
     * AppsFlyer only for reasons with ordinals 2, 6 or 8, and ignores shouldShowAds.
     */
    override fun handleNoAdsReason(
        reason: NoAdsReason,
        shouldShowAds: Boolean
    ) {
        val ordinal = reason.ordinal
        if (kind == 16) {
            (target as ZenrolioNoAdsActivity)
                .handleConsentReason(reason, shouldShowAds)
        } else if (ordinal == 2 || ordinal == 6 || ordinal == 8) {
            val activity = target as AppsFlyerZenrolioActivity
            AppsFlyerManager.getInstance().initialize(activity)
        }
    }

    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }

    override fun getExtras(): Bundle? {
        return (target as ContentInfo).extras
    }

    /**
     * Reads the Fragment's arguments under the key held in target. Missing arguments or a missing
     * or null value throw IllegalStateException naming the property.
     */
    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): Any {
        val args = thisRef.arguments
        val value = args?.get(target as String)

        return value
            ?: throw IllegalStateException(("Property " + property.name + " could not be read").toString())
    }

    override fun getSource2(): Int {
        return (target as ContentInfo).source
    }

    override fun getClip2(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun cancelLoad() {
        (target as CancellableTask).cancel()
    }

    override fun onMenuOpened(menu: MenuModel) = Unit

    override fun setFlags(flags: Int) {
        ContentInfoCalls.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Returns false when the popup has no click handler. Otherwise it maps the four timer item ids
     * to menu actions and dispatches the action. Any other id throws IllegalStateException.
     */
    override fun onMenuItemClick(
        menu: MenuModel,
        item: MenuItem
    ): Boolean {
        val holder = (target as ActionPopupMenu).clickHandler
        if (holder != null) {
            val timerMenu = holder.owner as TimerActionMenu
            val action = when (item.itemId) {
                R.id.timer_button -> MenuAction.EDIT
                R.id.timer_item_dup -> MenuAction.DUPLICATE
                R.id.timer_item_rename -> MenuAction.RENAME
                R.id.timer_item_delete -> MenuAction.DELETE
                else -> throw IllegalStateException("Unreachable!")
            }
            timerMenu.popupMenu.dispatch(action)
            return true
        } else {
            return false
        }
    }

    override fun getFlags2(): Int {
        return (target as ContentInfo).flags
    }

    override fun setSelection(position: Int) = Unit

    /**
     * Kind 3 only checks that target is BaseNativeAds and forwards nothing. Every other kind calls
     * onLoaded.
     */
    override fun onAdLoaded() {
        if (kind == 3) {
            target as BaseNativeAds
        } else {
            (target as AdLoadCallback).onLoaded()
        }
    }

    override fun onAdReady(isReady: Boolean) {
        if (kind == 3) {
            target as BaseNativeAds
        }
    }

    /**
     * The insets returned are whatever the coordinator layout's setWindowInsets produces.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsets2
    ): WindowInsets2 {
        return (target as CoordinatorLayout).setWindowInsets(insets)
    }

    /**
     * onDismiss, onDisplay and onError forward their arguments unchanged to the interstitial show
     * listener.
     */
    override fun onDismiss(info: AdInfo) {
        (target as InterstitialShowListener)
            .onDismiss(info)
    }

    override fun onDisplay(info: AdInfo) {
        (target as InterstitialShowListener)
            .onDisplay(info)
    }

    override fun onError(
        message: String?,
        info: AdInfo?
    ) {
        (target as InterstitialShowListener)
            .onError(message, info)
    }

    /**
     * Fails with IllegalStateException until setView has stored a view. The view itself is not
     * passed to the service.
     */
    fun createDefaultConfig(): StopwatchService {
        if ((target as View?) == null) {
            throw IllegalStateException(View::class.java.canonicalName + " must be set")
        } else {
            return StopwatchService()
        }
    }

    fun getAutoSizeMinTextSize(): Int {
        return AppCompatTextView.`access$001`(target as AppCompatTextView)
    }

    fun getAutoSizeMaxTextSize(): Int {
        return AppCompatTextView.`access$101`(target as AppCompatTextView)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoCalls.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: Any
    ) {
        var args: Bundle? = thisRef.arguments
        if (args == null) {
            args = Bundle()
            thisRef.arguments = args
        }
        BundleWriter.put(args, target as String, value)
    }

    fun getAutoSizeStepGranularity(): Int {
        return AppCompatTextView.`access$201`(target as AppCompatTextView)
    }

    /**
     * Only the kind-6 form prints the wrapped ContentInfo.
     */
    override fun toString(): String {
        return if (kind == 6) "ContentInfoCompat{" + (target as ContentInfo)
            .toString() + "}" else super.toString()
    }

    fun getAutoSizeSizes(): IntArray {
        return AppCompatTextView.`access$301`(target as AppCompatTextView)
    }

    fun getMaxLines(): Int {
        return AppCompatTextView.`access$401`(target as AppCompatTextView)
    }

    /**
     * Needs a Context target, as from forContext, and buckets the screen by its dp sizes. The
     * result is 5 when the smallest width or width exceeds 600, 4 when width is at least 500 or
     * exceeds 480 with height over 640, 3 when width is at least 360, and 2 otherwise. Example:
     * 411 × 891 dp with smallest width 411 gives 3; 490 × 700 gives 4.
     */
    fun getWindowSizeClass(): Int {
        val config = (target as Context)
            .resources.configuration
        val width = config.screenWidthDp
        val height = config.screenHeightDp
        return if (config.smallestScreenWidthDp > 600 || width > 600 || width > 960
                    && height > 720 || width > 720 && height > 960
        ) 5 else if (width >= 500 || width > 640 && height > 480 || width > 480 && height > 640) 4 else if (width >= 360) 3 else 2
    }

    fun getBannerHeight(): Int {
        val typedArray =
            (target as Context).obtainStyledAttributes(
                null,
                StyleableIds.bannerAttrs,
                R.attr.banner_style,
                0
            )
        // Reads the layout dimension at index 13 of the banner style, defaulting to 0.
        var height = typedArray.getLayoutDimension(13, 0)
        // When adaptive banners are enabled the styled height is used as is. Otherwise it is
        // capped at free_banner_max_height.
        if ((target as Context).resources.getBoolean(R.bool.enable_adaptive_banners)) {
        } else {
            height =
                Math.min(
                    height, (target as Context)
                        .resources.getDimensionPixelSize(R.dimen.free_banner_max_height)
                )
        }
        // The typed array is recycled only after both reads, just before returning.
        typedArray.recycle()
        return height
    }

    fun getTextClassifier(): TextClassifier {
        return AppCompatTextView.`access$501`(target as AppCompatTextView)
    }

    companion object {
        @JvmStatic
        fun forContext(context: Context): AdDelegate {
            // Kind 9 with a Context target serves getWindowSizeClass and getBannerHeight.
            val delegate = AdDelegate(9)
            delegate.target = context
            return delegate
        }

        @JvmStatic
        fun collectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): AdDelegate {
            // Passes hierarchical before selectionMode, the order obtain takes, and stores the
            // result as a kind-8 delegate.
            return AdDelegate(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode),
                8
            )
        }
    }
}
