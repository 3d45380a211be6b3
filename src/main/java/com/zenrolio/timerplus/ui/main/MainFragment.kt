/*
 * Builds the main screen: a two-page pager with tabs, a toolbar, and links to view models shared
 * with the activity. onViewCreated runs setupViews and then bindModel. setupViews restores the
 * last tab and hooks tab clicks and page changes to haptics and event logs. bindModel collects
 * flows that change toolbar icons, pick a tab, open a full-screen timer or a link from the
 * activity's pending intent, and swap the hamburger icon. The selected tab goes to
 * Preferences.lastSelectedTabId in onStop and comes back from it on the next view, and every
 * collection runs in viewLifecycleOwner's scope.
 */
package com.zenrolio.timerplus.ui.main

import adapters.MainPagerAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.Preferences
import app.support2.UserTierProvider
import app.timer.ui2.SlideDirection
import com.zenrolio.foundation.advertising.inhouse.IntentActivityUtils
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentMainBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import extensions.clicks
import inapp.InAppController
import java.util.Locale
import javax.inject.Inject
import app.timer3.TimerFullFragment
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import navigation.NavigateCommand
import alarmsound.TimerEditFragment
import prompts.BatteryOptPromptHandler
import viewbinding.viewBinding
import viewbinding3.FragmentBinder

@Keep
@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {

    /**
     * Valid only while the fragment has a view, which holds in onStop and for every collection
     * launched in the view lifecycle scope.
     */
    private val binding by viewBinding(FragmentBinder(FragmentMainBinding::class.java)::bind)
    /**
     * Both view models come from activityViewModels, so they are the activity's instances and
     * outlive this fragment's view.
     */
    private val activityViewModel: MainViewModel by activityViewModels()
    private val viewModel: MainEventsViewModel by activityViewModels()

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var inAppController: InAppController

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    @Inject
    lateinit var userTierProvider: UserTierProvider

    @Inject
    lateinit var preferences: Preferences

    /**
     * Returns -1 when the intent has no timer id.
     */
    internal fun getTimerId(intent: Intent) = intent.getIntExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", -1)

    private fun openAdvancedTimerScreen() {
        // The advanced edit screen slides in along the Y axis, and the click is then logged.
        navigator.navigate(NavigateCommand(TimerEditFragment.createAdvanced(), SlideDirection.Y))
        logger.logUserActivity("Advanced timer button clicked")
    }

    private fun setupPager(tabs: TabLayout, pager: ViewPager2) {
        pager.adapter = MainPagerAdapter(this)
        // Swiping works only in portrait; in landscape, pages change only through the tabs, and
        // the mediator's smooth-scroll flag is off as well.
        val isPortraitMode = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        pager.isUserInputEnabled = isPortraitMode

        TabLayoutMediator(tabs, pager, true, isPortraitMode) { tab, position ->
            setTabTitle(this, tab, position)
        }.apply {
            // When the view is destroyed, the mediator is detached and the pager drops its
            // adapter, which was built with this fragment.
            viewLifecycleOwner.lifecycle.onDestroy {
                detachMediatorAndAdapter(this, pager, it)
            }
            // attach builds one tab per adapter page. setupTabsView below depends on this, because
            // checkNotNull throws if tab 0 or 1 is missing.
            attach()
        }
        // Jumps without animation to the saved tab. That value is written in onStop.
        pager.setCurrentItem(preferences.lastSelectedTabId, false)
        setupTabsView()
        // The page change callback is registered after the initial page is restored
        pager.post {
            registerPageChangeListener(pager, this)
        }
    }

    /**
     * Only positions 0 and 1 get string-resource titles.
     */
    private fun setTabTitle(fragment: MainFragment, tab: TabLayout.Tab, position: Int) {
        tab.text = when (position) {
            0 -> fragment.getString(2132017785)
            1 -> fragment.getString(2132017691)
            else -> "Null"
        }
    }

    private fun detachMediatorAndAdapter(mediator: TabLayoutMediator, pager: ViewPager2, it: LifecycleOwner) {
        mediator.detach()
        pager.adapter = null
    }

    private fun registerPageChangeListener(pager: ViewPager2, fragment: MainFragment) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Position 0 logs type Timer, and any other position logs Stopwatch.
            override fun onPageSelected(position: Int) {
                fragment.logger.logEvent("TabOpen") {
                    add(param("type", if (position == 0) "Timer" else "Stopwatch"))
                }
            }
        })
    }

    private fun setupTabsView() {
        // Both tabs get single-line titles and their own click listeners, which add a brief
        // vibration and a TabClick event.
        checkNotNull(binding.tabs.getTabAt(0)).view.run {
            (findTextView() as TextView).setSingleLine()
            setOnClickListener {
                onTimerTabClicked(this@MainFragment, it)
            }
        }
        checkNotNull(binding.tabs.getTabAt(1)).view.run {
            (findTextView() as TextView).setSingleLine()
            setOnClickListener {
                onStopwatchTabClicked(this@MainFragment, it)
            }
        }
    }

    /**
     * with(fragment) resolves hapticFeedback and logger on the given fragment; the clicked view is
     * not used.
     */
    private fun onStopwatchTabClicked(fragment: MainFragment, view: View): Unit = with(fragment) {
        hapticFeedback.vibrateBriefly()
        logger.logEvent("TabClick") {
            logStopwatchTabType(this)
        }
    }

    private fun logStopwatchTabType(eventBuilder: EventBuilder) {
        // Runs as the logEvent lambda body and adds type=Stopwatch to the event being built.
        eventBuilder.add(eventBuilder.param("type", "Stopwatch"))
    }

    private fun onTimerTabClicked(fragment: MainFragment, view: View): Unit = with(fragment) {
        hapticFeedback.vibrateBriefly()
        logger.logEvent("TabClick") {
            logTimerTabType(this)
        }
    }

    private fun logTimerTabType(eventBuilder: EventBuilder) {
        eventBuilder.add(eventBuilder.param("type", "Timer"))
    }

    private fun setupToolbar() {
        // If the logo resource has no spans, getText does not return a SpannedString and the title
        // keeps its layout text. Otherwise each bold=true Annotation span sets the title once, so
        // the last such span wins.
        with(binding) {
            (getText(R.string.main_app_logo_pattern) as? SpannedString)?.let { appLogo ->
                appLogo.getSpans(0, appLogo.length, Annotation::class.java).forEach { annotation ->
                    if (annotation.key == "bold" && annotation.value == "true")
                        ViewCompat.requireViewById<TextView>(requireView(), R.id.toolbarTitle).text = stylizeAppLogo(appLogo, annotation)
                }
            }
            // Set now for the current tier, then again on each userTierFlow emission while the
            // view is STARTED. The emitted value is ignored and isPremium is read instead.
            toolbarProButton.visibility = if (userTierProvider.isPremium()) View.GONE else View.VISIBLE
            userTierProvider.userTierFlow.onEach {
                toolbarProButton.visibility = if (userTierProvider.isPremium()) View.GONE else View.VISIBLE
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .launchIn(viewLifecycleOwner.lifecycleScope)
            toolbarButton.clicks(hapticFeedback).onEach {
                openAdvancedTimerScreen()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            toolbarProButton.clicks(hapticFeedback).onEach {
                // "toolbar" is passed along as the purchase source label.
                inAppController.showPurchase(requireActivity(), "toolbar")
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun setupViews() = with(binding) {
        setupPager(tabs, viewPager)
        setupToolbar()
    }

    /**
     * For a logo "Timer Plus" with the bold annotation over "Plus": appCategory is "Plus" and
     * appTitle is "Timer". Its index 0 is before the span start 6, so the result is TIMER followed
     * by bold PLUS, with no space between them because the title was trimmed.
     */
    private fun stylizeAppLogo(appName: SpannedString, annotation: Annotation) = appName.run {
        val appCategory = subSequence(getSpanStart(annotation), getSpanEnd(annotation)).toString()
        val appTitle = appName.replace(appCategory.toRegex(), "").trim().toString()
        val index = appName.indexOf(appTitle)
        buildSpannedString {
            if (index < getSpanStart(annotation)) {
                applyLogoString(appTitle)
                bold { applyLogoString(appCategory) }
            } else {
                bold { applyLogoString(appCategory) }
                applyLogoString(appTitle)
            }
        }
    }

    /**
     * Locale.ROOT makes the uppercase result the same on every device locale.
     */
    private fun SpannableStringBuilder.applyLogoString(textItem: String) =
        append(textItem.uppercase(Locale.ROOT))

    private fun bindModel() {
        // true shows the toolbar button. false hides it with INVISIBLE, which keeps its layout
        // space.
        val toolbarVisibilityFlow = viewModel.alarmsToastFlow.onEach(::changeToolbarVisibility)
        // launchWhenCreated suspends collection while the view lifecycle is below CREATED and
        // cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            toolbarVisibilityFlow.collect()
        }

        // Null values are dropped, and each remaining value is used as the toolbar button's
        // drawable resource.
        val toolbarIconFlow = viewModel.permissionFlow.filterNotNull().onEach(binding.toolbarButton::setImageResource)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            toolbarIconFlow.collect()
        }

        // An intent naming a tab (a notification's EXTRA_TAB_ID) opens it; otherwise the last tab.
        activityViewModel.dialogState.filterNotNull().onEach { intent ->
            binding.viewPager.setCurrentItem(intent.getIntExtra("EXTRA_TAB_ID", preferences.lastSelectedTabId), false)
            // dialogState keeps holding this intent. If the tab id stayed, a later view would be
            // forced back to that tab instead of the saved one.
            intent.removeExtra("EXTRA_TAB_ID")
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A timer notification's tap carries the timer's id (TIMER_ID): that timer opens full
        // screen. Intents without one pass by.
        flow<Int> {
            // Each non-null intent is given to the two helpers along with this flow's collector
            // and the fragment. The Ints they emit become the timer ids handled below.
            activityViewModel.dialogState.filterNotNull()
                .collect(TimerIdIntentFilter(TimerIdEmitter(this, this@MainFragment), this@MainFragment))
        }.onEach { timerId ->
            navigator.navigate(NavigateCommand(TimerFullFragment.newInstance(timerId), SlideDirection.Y))
            // The intent stays in dialogState, so its id is taken out once used: the main screen's
            // view comes back when the full-screen timer closes and must not open it again.
            activityViewModel.dialogState.value?.removeExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID")
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A marketing push of type open_link (NotificationWorker) carries its link: it opens once,
        // as the type is taken out once used.
        activityViewModel.dialogState.filterNotNull().filter { it.getStringExtra("type") == "open_link" }.onEach { intent ->
            intent.removeExtra("type")
            // An open_link intent without click_link is dropped. Because type was already removed,
            // it is not tried again.
            val link = intent.getStringExtra("click_link") ?: return@onEach
            IntentActivityUtils.startActivitySafely(requireContext(), Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.hamburgerButton.clicks(hapticFeedback).onEach {
            // The drawer itself belongs to the activity, reached through activityViewModel.
            activityViewModel.openDrawer()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Every battery value first reaches the events view model. Only while the fragment is
        // added is the icon updated and the activity view model told. Collection runs only while
        // the view is STARTED.
        val batteryOptimizationFlow = activityViewModel.batteryOptFlow
            .onEach { viewModel.onBatteryOptimizationChanged(it) }
            .filter { isAdded }
            .map(::updateHamburgerIcon)
            .onEach { activityViewModel.onHamburgerIconUpdated() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            batteryOptimizationFlow.collect()
        }

        // flowWithLifecycle cancels collection below STARTED and restarts it on the next start, so
        // prompts are handled only while the screen is visible.
        viewModel.batteryOptPrompt
            .onEach(BatteryOptPromptHandler(this))
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun changeToolbarVisibility(visible: Boolean) {
        binding.toolbarButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun updateHamburgerIcon(isIgnoringBatteryOpt: Boolean) {
        // The local copy reads the delegated binding only once.
        val binding = binding
        // When battery optimisation is not ignored, the icon has no tint. When it is ignored, the
        // other icon gets a color tint.
        if (!isIgnoringBatteryOpt) {
            binding.hamburgerButton.setImageResource(2131231068)
            binding.hamburgerButton.imageTintList = null
        } else {
            binding.hamburgerButton.setImageResource(2131231067)
            binding.hamburgerButton.imageTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, 2131100667, null))
        }
    }

    override fun onStop() = with(binding.viewPager) {
        // Runs before super.onStop while the view and binding still exist. The saved index is the
        // fallback tab for intents and the start tab for the next view.
        preferences.lastSelectedTabId = currentItem
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews goes first, so the pager has its adapter before intent flows select a tab.
        setupViews()
        bindModel()
    }

    companion object {

        const val KEY_LAST_SELECTED_TAB = "last_selected_tab"
    }
}
