/*
 * Builds and runs a subscription screen from the `SubscriptionConfig` argument: on creation it
 * plays vibration or sound, and on start it registers a purchase status listener. When the view is
 * created, `onViewCreated` builds a dialog presenter, a content presenter factory, a plans
 * presenter and, for advanced discounts on phones, a status bar tint controller. It wires scroll
 * offsets and progress between them, forwards every user action to `SubscriptionViewModel` as a
 * `SubscriptionAction`, and only then inflates the app bar, content and prices views into their
 * three containers. The view model's UI state goes to both presenters, and its commands come back
 * through `handleCommand` while the view lifecycle lasts.
 */
package com.zenrolio.foundation.android.userinteraction.subscription

import app.analytics.Analytics
import app.analytics.events.CustomEvent
import com.zenrolio.foundation.android.userinteraction.subscription.model.trialProductsOf
import subscription.PlanIndex
import subscription.getProductByIndex
import animation.ScrollObserver
import app.carousel.ViewRevealAnimation
import click.ThrottledClickListener
import device.isTablet
import feedback.VibrationPlayer
import insets.applyInsetsPadding
import subscription.Orientation
import options.ProductsConfigWithTrial
import presenter.DialogPresenter
import presenter.PlansPresenter
import presenter.PresenterInitializer
import presenter.SubscriptionPresentersFactory
import presenter.TitleVisibility
import app.purchase2.PurchaseManager
import screen.StatusBarTintListener
import subscription.ui.SubscriptionAction
import subscription.ui.SubscriptionPurchaseListener
import app.render.StatusBarTintController
import statusbar.setStatusBarAppearance
import time.TimeProvider
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ComponentAppBarBinding
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ComponentPricesBinding
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.FragmentSubscriptionBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.DefaultTitleProvider
import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.doOnAttach
import androidx.core.view.doOnLayout
import com.zenrolio.android.ktx.fragment.argument
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscriptionFragment : Fragment(R.layout.fragment_subscription) {

    private var isInitialized = false
    /**
     * Read lazily, so the view model factory below sees it only when `viewModel` is first
     * accessed.
     */
    internal var config: SubscriptionConfig by argument(this)

    internal val viewModel: SubscriptionViewModel by viewModels {
        SubscriptionViewModel.Factory(config)
    }

    private val vibrationPlayer = VibrationPlayer()

    /**
     * Runs only for request code 25698 with RESULT_OK and a true "followup_offer_closed" extra. It
     * then closes the screen and logs "SubscriptionClose" with parameters read from the view
     * model's config, not from this fragment's argument.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 25698 && resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("followup_offer_closed", false) == true) {
                val model = viewModel
                model.handle(SubscriptionAction.CloseScreen)
                val closedConfig = model.config
                val placement = closedConfig.placement
                val subscriptionType = closedConfig.analyticsType
                val type = closedConfig.type
                val source = closedConfig.paywallCustomization
                Analytics.logEvent(
                    Analytics.createEvent("SubscriptionClose") {
                        putSubscriptionParams(placement, subscriptionType, type, source)
                    },
                )
            }
        }
    }

    /**
     * Vibration and sound follow the config flags and run on every `onCreate`, including when the
     * fragment is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vibrationPlayer.play(
            context = requireContext(),
            isNeedVibrate = this.config.vibrationEnabled,
            isNeedBip = this.config.soundEnabled,
        )
    }

    /**
     * Client readiness and the start time are captured before registering, so the listener gets
     * the state as it was at this start. The registration is bound to `viewLifecycleOwner`.
     */
    override fun onStart() {
        super.onStart()

        val isClientReady = PurchaseManager.getInstance().client.isReady
        val startTime = TimeProvider.now()

        PurchaseManager.getInstance().addStatusUpdater(
            viewLifecycleOwner,
            SubscriptionPurchaseListener(this, isClientReady, startTime),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(PresenterInitializer()) {
            // Worked cases: a Discount with an Advanced block on a phone gives SCROLL_DEPENDENT
            // with `advancedDiscount` true; the same on a tablet gives ALWAYS_VISIBLE and false. A
            // Standard type with VERTICAL orientation gives SCROLL_DEPENDENT, and a WinBack type
            // is always ALWAYS_VISIBLE.
            val initialDialogState = with(config) {
                val isTabletDevice = isTablet(requireContext())
                DialogPresenter.State(
                    title = type.title,
                    visibility = when (val type = type) {
                        is SubscriptionType.Discount -> {
                            when {
                                type.block is DiscountBlockConfig.Advanced && !isTabletDevice ->
                                    TitleVisibility.SCROLL_DEPENDENT

                                else -> TitleVisibility.ALWAYS_VISIBLE
                            }
                        }

                        is SubscriptionType.WinBack -> TitleVisibility.ALWAYS_VISIBLE
                        is SubscriptionType.Standard ->
                            if (type.productsConfig.orientation == Orientation.VERTICAL) {
                                TitleVisibility.SCROLL_DEPENDENT
                            } else {
                                TitleVisibility.ALWAYS_VISIBLE
                            }
                    },
                    advancedDiscount = when (val type = type) {
                        is SubscriptionType.Discount ->
                            type.block is DiscountBlockConfig.Advanced && !isTabletDevice

                        is SubscriptionType.Standard,
                        is SubscriptionType.WinBack -> false
                    },
                )
            }

            val dialogPresenter = DialogPresenter(initialDialogState)

            val subscriptionPresenters = SubscriptionPresentersFactory(config)

            val plansPresenter = PlansPresenter(config)

            val isTabletForTint = isTablet(requireContext())
            // The controller exists only under the same condition that sets `advancedDiscount` (a
            // Discount with an Advanced block on a phone); every later use goes through `?.`, so
            // other screens skip tinting.
            val statusBarTintController = when (val type = config.type) {
                is SubscriptionType.Discount ->
                    if (type.block is DiscountBlockConfig.Advanced && !isTabletForTint) {
                        StatusBarTintController(view, viewLifecycleOwner)
                    } else {
                        null
                    }

                is SubscriptionType.Standard,
                is SubscriptionType.WinBack -> null
            }

            // Fans each content scroll offset out to the title dialog, the plans footer and, when
            // present, the tint controller.
            subscriptionPresenters.onScrolled = { offset ->
                dialogPresenter.onScrolled(offset)
                plansPresenter.onScrolled(offset)
                statusBarTintController?.onScrolled(offset)
            }

            // These listeners attach only if the content presenter is a `ScrollObserver`;
            // otherwise title and discount progress are never reported.
            val contentConfig = subscriptionPresenters.config
            (subscriptionPresenters.presenterFor(contentConfig.type) as? ScrollObserver)
                ?.setOnTitleScrollListener { progress -> dialogPresenter.onTitleScrolled(progress) }

            val contentType = contentConfig.type
            (subscriptionPresenters.presenterFor(contentType) as? ScrollObserver)
                ?.setOnDiscountScrollListener { progress ->
                    dialogPresenter.onDiscountScrolled(progress)
                    statusBarTintController?.onDiscountScrolled(progress)
                }

            // Also decides below whether the reveal spring is started and whether the plans
            // carousel is set up after layout.
            plansPresenter.hasScrollObserver =
                subscriptionPresenters.presenterFor(contentConfig.type) is ScrollObserver

            // Closing from the app bar icon, the plans footer and the back button all go through
            // the same `SubscriptionAction.Close`.
            dialogPresenter.onClose = { viewModel.handle(SubscriptionAction.Close) }

            dialogPresenter.onTintChanged = { tint -> statusBarTintController?.statusBarTint(tint) }

            plansPresenter.onPurchase = { product -> viewModel.handle(SubscriptionAction.Purchase(product)) }

            plansPresenter.onRestore = { viewModel.handle(SubscriptionAction.Restore) }

            plansPresenter.onPlanClick = { plan ->
                viewModel.handle(
                    SubscriptionAction.SelectProduct(
                        item = plan.productId,
                        entryPlacement = plan.trackingCode,
                    ),
                )
            }

            plansPresenter.onClose = { viewModel.handle(SubscriptionAction.Close) }

            // Example: with the toggle turned on and a selected plan whose trial product has no
            // trial, the first trial product that has one is picked. If only the second has one,
            // SECOND is picked; if none has one, FIRST is picked. Turning the toggle off only
            // updates the offers.
            plansPresenter.onTrialToggle = { isChecked ->
                if (isChecked) {
                    Analytics.logEvent(CustomEvent("SubscriptionScreenTrialActivate"))
                }
                with(viewModel) {
                    updateOffers(isChecked)
                    if (isChecked && !hasTrial(config.type.trialProductsOf().getProductByIndex(uiState.value.selectedPlanIndex))) {
                        val products = config.type.trialProductsOf()
                        selectIndex(
                            when {
                                hasTrial(products.first) -> PlanIndex.FIRST
                                hasTrial(products.second) -> PlanIndex.SECOND
                                hasTrial(products.third) -> PlanIndex.THIRD
                                else -> PlanIndex.FIRST
                            }
                        )
                    }
                }
            }

            val binding = FragmentSubscriptionBinding.bind(view)

            with(binding) {
                val context = view.context
                val appBar = headerContainer

                // Must be set before the title visibility check below, which skips hiding the
                // title in landscape.
                dialogPresenter.isLandscape =
                    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

                val appBarBinding = ComponentAppBarBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.component_app_bar, appBar, false),
                ).also { dialogPresenter.appBarBinding = it }

                appBarBinding.root.applyInsetsPadding { top = true }

                val appBarView = appBarBinding.root
                val appBarContext = appBarView.context
                appBarBinding.appBarIcon.setOnClickListener { dialogPresenter.onClose() }

                val dialogState = dialogPresenter.state
                // One of two drawables is picked from `advancedDiscount`; `checkNotNull` throws if
                // it cannot be loaded.
                val backgroundRes = if (dialogState.advancedDiscount) 2131231250 else 2131231251
                appBarBinding.appBarContainer.background =
                    checkNotNull(ContextCompat.getDrawable(appBarContext, backgroundRes))

                val title = appBarBinding.titleText
                title.text = (dialogState.title as DefaultTitleProvider).buildTitle(appBarContext)
                // The title starts fully transparent and, once measured, is shifted down by half
                // its height (a 48-pixel-high title moves 24 pixels), so scroll progress can bring
                // it in.
                if (dialogState.visibility == TitleVisibility.SCROLL_DEPENDENT && !dialogPresenter.isLandscape) {
                    // The title appears while the content is scrolled
                    title.alpha = 0f
                    title.doOnLayout {
                        appBarBinding.titleText.translationY = appBarBinding.titleText.height * 0.5f
                    }
                }

                val contentContext = view.context
                subscriptionPresenters.presenterFor(contentType).setOnContentReadyListener {
                    subscriptionPresenters.onContentReady()
                }
                val content = contentContainer
                val subscriptionView = subscriptionPresenters.presenterFor(contentType)
                    .createView(contentContext, content, contentConfig)

                val pricesContext = view.context
                val pricesContainer = footerContainer
                val pricesBinding = ComponentPricesBinding.bind(
                    LayoutInflater.from(pricesContext).inflate(R.layout.component_prices, pricesContainer, false),
                ).also { plansPresenter.pricesBinding = it }
                val pricesView = pricesBinding.root

                // The parent is known only once the view is attached, which happens after it is
                // added to `footerContainer` at the end of this block. With a scroll observer, the
                // spring is started from 1.
                pricesView.doOnAttach {
                    val parent = pricesBinding.root.parent as? View
                    if (parent != null) {
                        val revealAnimation = ViewRevealAnimation(parent, 8f)
                        if (plansPresenter.hasScrollObserver) {
                            revealAnimation.spring.setStartValue(1f)
                            revealAnimation.spring.start()
                        }
                        plansPresenter.revealAnimation = revealAnimation
                    }
                }

                val plansContainer = pricesBinding.plansContainer
                val plansView = plansPresenter.plansViewFactory
                    .createView(plansPresenter.context, plansContainer, plansPresenter.config)
                // The selection callback is set only when the factory exposes a `plansView` after
                // `createView`.
                plansPresenter.plansViewFactory.plansView?.setOnPlanSelected { plan ->
                    plansPresenter.selectPlan(plan)
                }
                plansContainer.addView(plansView)

                val additionalInfoText = pricesBinding.additionalInfoText
                // Repeated taps within the 500 throttle interval are dropped.
                additionalInfoText.setOnClickListener(
                    ThrottledClickListener(View.OnClickListener { plansPresenter.showAdditionalInfo() }, 500),
                )
                // The underline flag is OR-ed in, so the other paint flags stay set.
                additionalInfoText.paintFlags = additionalInfoText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                // Reserves room for the longest of the notices
                pricesBinding.noticeText.text = listOf(
                    pricesView.context.getString(2132017732, 99),
                    pricesView.context.getString(2132017744),
                    pricesView.context.getString(2132017733),
                ).maxBy { it.length }

                val purchaseButton = pricesBinding.purchaseButton
                purchaseButton.setOnClickListener { plansPresenter.purchaseSelectedPlan() }
                plansPresenter.bindPurchaseButton(purchaseButton)

                val productsConfig = plansPresenter.config.type.productsConfig
                // The toggle is built and shown only when the products config has non-null trial
                // products; otherwise the container keeps the visibility it has in the layout.
                if ((productsConfig as? ProductsConfigWithTrial)?.trialProducts != null) {
                    val trialToggleContainer = pricesBinding.trialToggleContainer
                    val trialToggleView = plansPresenter.trialToggleFactory
                        .createView(plansPresenter.context, trialToggleContainer, plansPresenter.config)
                    plansPresenter.trialToggleFactory.onToggled = { isChecked ->
                        plansPresenter.onTrialToggled(isChecked)
                    }
                    trialToggleContainer.addView(trialToggleView)
                    trialToggleContainer.visibility = View.VISIBLE
                }

                // The content gets a top offset equal to the measured app bar height, so it starts
                // below the overlaid header.
                appBarView.doOnLayout {
                    subscriptionPresenters.presenterFor(contentConfig.type).setTopOffset(appBarView.height)
                }

                // The listener removes itself on its first call, so the carousel is set up once,
                // after the content view has its first layout.
                if (subscriptionPresenters.presenterFor(contentConfig.type) is ScrollObserver) {
                    subscriptionView.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                subscriptionView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                plansPresenter.setupPlansCarousel(subscriptionView)
                            }
                        },
                    )
                }

                pricesView.applyInsetsPadding { bottom = true }

                val statusBarTintListener = StatusBarTintListener(view, statusBarTintController)
                view.viewTreeObserver.addOnGlobalLayoutListener(statusBarTintListener)
                // The `detached` flag stops the first attach from registering the layout listener
                // a second time, since it is already added just above. After a detach, it re-adds
                // the listener that the detach removed.
                view.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        private var detached = false

                        override fun onViewAttachedToWindow(v: View) {
                            if (detached) {
                                v.viewTreeObserver.addOnGlobalLayoutListener(statusBarTintListener)
                                detached = false
                            }
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            v.viewTreeObserver.removeOnGlobalLayoutListener(statusBarTintListener)
                            detached = true
                        }
                    },
                )

                // Views are added only after every listener and callback is wired, so pending
                // `doOnAttach`/`doOnLayout` actions run with everything in place.
                with(binding.headerContainer) {
                    addView(appBarView)
                }
                with(binding.contentContainer) {
                    addView(subscriptionView)
                }

                with(binding.footerContainer) {
                    addView(pricesView)
                }
            }

            // Both collections run in the view lifecycle scope and stop when the view is
            // destroyed. Each UI state is rendered by the content presenters first, then by the
            // plans presenter.
            viewModel.eventFlow
                .onEach(::handleCommand)
                .launchIn(viewLifecycleOwner.lifecycleScope)
            viewModel.uiState
                .onEach(subscriptionPresenters::renderUiState)
                .onEach(plansPresenter::renderUiState)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // `distinctUntilChanged` applies only tint changes; a true tint sets a light
            // appearance and turns off light status icons.
            statusBarTintController?.tintFlow
                ?.distinctUntilChanged()
                ?.onEach { tint ->
                    activity?.setStatusBarAppearance(
                        isAppearanceLight = tint,
                        lightStatusIconsForSdk23 = !tint,
                    )
                }
                ?.launchIn(viewLifecycleOwner.lifecycleScope)

            // Tied to the view lifecycle, so back presses turn into `Close` only while this view
            // exists.
            with(requireActivity().onBackPressedDispatcher) {
                addCallback(viewLifecycleOwner) { viewModel.handle(SubscriptionAction.Close) }
            }
        }
    }

    /**
     * Each command executes itself against this fragment.
     */
    private fun handleCommand(command: SubscriptionCommand) {
        command.execute(this)
    }

    companion object
}
