/*
 * Picks which in-house banner to show next, in a fixed order: Black Friday, subscription, a
 * promoted app from the current priority group, then the upgrade banner, else nothing. Shown
 * flags, already promoted apps and the current priority group live in InHouseSettings, so each
 * call changes what the following call returns. The open methods wrap the package, locale and
 * exclusion checks and can be overridden to supply those answers.
 */
package com.zenrolio.foundation.advertising.inhouse

import android.content.Context
import apps.PackageUtils
import app.security.DebugMenu
import locale.LocaleUtils
import app.promo.blackfriday.BannerViewFactory

internal open class LanviTecBannerShowLogic @JvmOverloads constructor(
    private val context: Context,
    private val inHouseConfiguration: BannerViewFactory,
    private val settings: InHouseSettings = InHouseSettings()
) {

    private fun blackFridayWasShown(): Boolean {
        return settings.blackFridayBannerWasShown
    }

    private fun clearSettings() {
        settings.subscribeBannerWasShown = false
        settings.lanviTecBannerWasShown = false
        settings.blackFridayBannerWasShown = false
    }

    private fun selectBannerToShowInternal(): BannerToShow {
        if (shouldShowBlackFridayBanner() && !blackFridayWasShown()) {
            settings.blackFridayBannerWasShown = true
            return BannerToShow.BlackFriday
        }

        // Once the Black Friday flag is set, neither the subscribe nor the upgrade banner appears
        // until clearSettings resets it.
        if (shouldShowSubscribeBanner() && !blackFridayWasShown()) {
            settings.subscribeBannerWasShown = true
            return BannerToShow.Subscribe
        }

        if (!settings.lanviTecBannerWasShown) {
            val thisAppPackageName = getThisAppPackageName()
            // Candidates must be not excluded, not yet promoted in this round, not installed,
            // localized, and not this app itself.
            val localizedOnly = LanviTecBannerApp.entries.asSequence()
                .filter { !isAppExcluded(it) }
                .filter { !settings.getAppWasPromoted(it) }
                .filter { !isApplicationInstalled(it) }
                .filter { isLocalized(it) }
                .filter { it.zenrolioApp.packageName != thisAppPackageName }
                .toList()

            val inHouseBannerPriorityGroup: InHouseAppPriority = settings.inHouseBannerPriorityGroup
            val priorityCandidates = localizedOnly.filter {
                it.priority == inHouseBannerPriorityGroup
            }

            val randomPromo = priorityCandidates.randomOrNull()

            if (randomPromo != null) {
                settings.lanviTecBannerWasShown = true
                // With one candidate left, this pick exhausts the group: for example, three
                // candidates give three picks marked promoted one by one, and on the third pick
                // the promoted set is cleared and the priority group is updated.
                if (priorityCandidates.size == 1) {
                    settings.clearAllAppWasPromoted()
                    settings.updatePriorityGroup()
                } else {
                    settings.setAppWasPromoted(randomPromo)
                }
                // Without an upgrade banner the flags are cleared at once, so the next call may
                // promote an app again instead of falling through.
                if (!shouldShowUpgradeBanner()) {
                    clearSettings()
                }
                return BannerToShow.Promote(randomPromo)
            }

            // When this group has no candidate, promotions are reset and the group is updated,
            // then selection falls through to the remaining choices.
            settings.clearAllAppWasPromoted()
            settings.updatePriorityGroup()
        }

        if (shouldShowUpgradeBanner() && !blackFridayWasShown()) {
            clearSettings()
            return BannerToShow.Purchase
        }

        clearSettings()
        return BannerToShow.Nothing
    }

    private fun shouldShowBlackFridayBanner(): Boolean {
        return if (DebugMenu.isEnabled && DebugMenu.isBlackFridayEmulated) {
            // With the debug emulation on, any Black Friday configuration counts, without checking
            // findActiveConfiguration.
            inHouseConfiguration.blackFridayBannerConfiguration != null
        } else {
            inHouseConfiguration.blackFridayBannerConfiguration?.findActiveConfiguration() != null
        }
    }

    private fun shouldShowSubscribeBanner(): Boolean {
        return (inHouseConfiguration.subscriptionBannerConfiguration != null &&
                !settings.subscribeBannerWasShown)
    }

    private fun shouldShowUpgradeBanner(): Boolean {
        return inHouseConfiguration.upgradeBannerConfiguration != null
    }

    public open fun getThisAppPackageName(): String {
        return PackageUtils.getPackageInfo(context).packageName
    }

    public open fun isAppExcluded(app: LanviTecBannerApp): Boolean {
        return InHouseAdProvider.isAppExcluded(app)
    }

    public open fun isApplicationInstalled(app: LanviTecBannerApp): Boolean {
        return PackageUtils.isInstalled(context, app.zenrolioApp.packageName)
    }

    public open fun isLocalized(app: LanviTecBannerApp): Boolean {
        return LocaleUtils.hasDifferentLocalizedString(context, app.titleResId) &&
                LocaleUtils.hasDifferentLocalizedString(context, app.descriptionResId)
    }

    /**
     * A Nothing result is retried once, since the first pass may have cleared flags or switched
     * the priority group; an empty group on the first pass lets the second pass draw from the
     * updated group.
     */
    public fun selectBannerToShow(): BannerToShow {
        return selectBannerToShowInternal()
            .let {
                if (it is BannerToShow.Nothing) {
                    selectBannerToShowInternal()
                } else {
                    it

                }
            }
    }
}
