/*
 * Turns one slot of a three-plan SubscriptionUiState into PlanData for display, or into null when
 * the slot is empty. toPlanUiState picks a localized title from the plan's recurrence and chooses
 * a price suffix. It also builds an installment price by dividing the plan price by how many of
 * the shortest plan's periods fit into it. findLowestRecurrence, which these steps share, picks
 * the shortest counted recurrence among all three plans, so each slot's output depends on its
 * sibling slots.
 */
package app.render

import android.content.Context
import planselection.get
import subscription.PlanIndex
import app.promotion.PlanData
import app.promotion.SubscriptionPlan
import platform.PlatformSpecific
import app.purchase.CountedRecurrence
import app.purchase.DefaultSource
import recurrence.Period
import app.purchase.RecurrenceType
import app.carousel.SubscriptionUiState

internal class PlanUiStateMapper(
    private val context: Context,
) {

    fun toPlanUiState(
        subscriptionUiState: SubscriptionUiState,
        planIndex: PlanIndex,
    ): PlanData? {
        val subscriptionPlan = subscriptionUiState[planIndex]
        // An empty slot yields no PlanData at all rather than a placeholder.
        if (subscriptionPlan == SubscriptionPlan.EMPTY) {
            return null
        }

        // The title, suffix and installment math use this slot plan. Price, subtitle, hide and the
        // trial flag come from subscriptionPlan above.
        val plan = subscriptionUiState.getPlan(planIndex)
        val title = when (val recurrence = plan.recurrence) {
            is DefaultSource -> context.getString(R.string.free_plan_name)

            is CountedRecurrence -> {
                val period = recurrence.period
                // With this flag set, weekly, monthly and annual plans take the alternate strings
                // below instead of their plain period names. Trimonthly and semiannual plans use
                // the plan_name_day plural either way.
                val showExplicitTrial = subscriptionUiState.periodDurationExplicit
                when (period) {
                    Period.WEEKLY -> when {
                        showExplicitTrial -> context.resources.getQuantityString(R.plurals.free_plan_name_final, 1, 1)
                        else -> context.getString(R.string.plan_name_weekly)
                    }

                    Period.MONTHLY -> {
                        if (showExplicitTrial) context.resources.getQuantityString(R.plurals.plan_name_day, period.count, period.count)
                        else context.getString(R.string.plan_name_monthly)
                    }

                    Period.TRIMONTHLY, Period.SEMIANNUAL -> {
                        context.resources.getQuantityString(R.plurals.plan_name_day, period.count, period.count)
                    }

                    Period.ANNUAL -> when {
                        showExplicitTrial -> context.getString(R.string.plan_period_trial_monthly_explicit, 1)
                        else -> context.getString(R.string.plan_name_annual)
                    }
                }
            }
        }

        val price = subscriptionPlan.price
        // A trial plan wraps a trial suffix. When installment prices are shown, the
        // shortest-period plan gets no suffix. Any other plan gets its own recurrence text.
        val periodSuffix = when {
            plan.isTrial -> {
                // For a DefaultSource trial, null is passed as the format argument of
                // plan_price_period_trial.
                val trialSuffix = when (val recurrence = plan.recurrence) {
                    is DefaultSource -> null
                    is CountedRecurrence -> {
                        val period = recurrence.period
                        when (period) {
                            Period.WEEKLY -> context.getString(R.string.plan_period_trial_weekly)
                            Period.MONTHLY -> context.getString(R.string.plan_period_trial_monthly)
                            Period.TRIMONTHLY -> context.resources.getQuantityString(R.plurals.plan_price_suffix_monthly_installment, period.count, period.count)
                            Period.SEMIANNUAL -> context.resources.getQuantityString(R.plurals.plan_price_suffix_monthly_installment, period.count, period.count)
                            Period.ANNUAL -> context.getString(R.string.plan_period_trial_annual)
                        }
                    }
                }
                context.getString(R.string.plan_price_period_trial, trialSuffix)
            }

            subscriptionUiState.showInstallmentPrice && plan.recurrence == findLowestRecurrence(subscriptionUiState) -> null
            else -> getRecurrenceText(plan.recurrence)
        }

        // A result of zero comes back when either recurrence is not counted, or when the period
        // division rounds down to nothing. It keeps the full plan price below.
        val installmentsForSavings = findInstallmentsForSavings(subscriptionUiState, planIndex)
        val installmentsPrice = if (installmentsForSavings != 0) {
            // Example: an annual plan priced 52.0 against a weekly shortest plan gives 52
            // installments, which is 1.0 per week and 1_000_000 micros.
            val priceAmountValue = plan.priceValue / installmentsForSavings
            val amountMicros = (priceAmountValue * 1_000_000).toLong()
            // PriceFormatter returns null when plan.price holds no number. The text is then null,
            // and the failure is logged with the raw value and the sku.
            PriceFormatter.formatPrice(priceAmountValue, amountMicros, plan.price).also {
                if (it == null) {
                    val sl = PlatformSpecific.getInstance().logger
                    sl.logUserActivity("Product raw price ${plan.priceValue}, price ${plan.price}, sku ${plan.sku}")
                    sl.logException(IllegalArgumentException("Failed to format installment price: ${plan.price}"))
                }
            }
        } else {
            plan.price
        }
        // For any counted plan, this is the recurrence text of the shortest plan across all slots,
        // not of this slot. DefaultSource plans get null.
        val installmentText =  subscriptionUiState.getPlan(planIndex).recurrence.takeIf { it is CountedRecurrence }?.let { recurrence ->
            findLowestRecurrence(subscriptionUiState)?.let(this@PlanUiStateMapper::getRecurrenceText)
        }

        return PlanData(
            isEnabled = subscriptionUiState.isEnabled,
            title = title,
            price = price,
            subtitle = subscriptionPlan.priceSuffix,
            periodSuffix = periodSuffix,
            text = installmentsPrice,
            subtitleText = installmentText,
            hide = subscriptionPlan.recurrence is DefaultSource,
            originSize = subscriptionUiState.priceSizeFix,
            isHighlighted = subscriptionUiState.isHighlighted,
            showInstallmentPrice = subscriptionUiState.showInstallmentPrice,
            isFreeTrialEnabled = subscriptionPlan.isTrial
        )
    }

    /**
     * The when is exhaustive over PlanIndex, so adding an index value requires a new branch here.
     */
    private fun SubscriptionUiState.getPlan(planIndex: PlanIndex) = when (planIndex) {
        PlanIndex.FIRST -> firstPlan
        PlanIndex.SECOND -> secondPlan
        PlanIndex.THIRD -> thirdPlan
    }

    /**
     * Counts how many shortest-plan periods make up this slot's period. A weekly base uses fixed
     * week counts. Other bases divide the period counts as integers; for example, counts 12 and 3
     * give 4.
     */
    private fun findInstallmentsForSavings(subscriptionUiState: SubscriptionUiState, plan: PlanIndex): Int {
        val recurrence = subscriptionUiState.getPlan(plan).recurrence

        return if (recurrence is CountedRecurrence) {
            val baseRecurrence = findLowestRecurrence(subscriptionUiState)
            if (baseRecurrence is CountedRecurrence) {
                val basePeriod = baseRecurrence.period
                val period = recurrence.period

                when (basePeriod) {
                    Period.WEEKLY -> when (period) {
                        Period.WEEKLY -> 1
                        Period.MONTHLY -> 4
                        Period.TRIMONTHLY -> 13
                        Period.SEMIANNUAL -> 26
                        Period.ANNUAL -> 52
                    }

                    Period.MONTHLY -> {
                        period.count / basePeriod.count
                    }

                    Period.ANNUAL -> {
                        period.count / basePeriod.count
                    }

                    Period.TRIMONTHLY -> {
                        period.count / basePeriod.count
                    }

                    Period.SEMIANNUAL -> {
                        period.count / basePeriod.count
                    }
                }
            } else {
                0
            }
        } else {
            0
        }
    }

    /**
     * Returns null for DefaultSource. Monthly, trimonthly and semiannual share the
     * plan_price_suffix_monthly_installment plural, with period.count as both the quantity and the
     * argument.
     */
    fun getRecurrenceText(recurrence: RecurrenceType) = when (recurrence) {
        is DefaultSource -> null
        is CountedRecurrence -> when (val period = recurrence.period) {
            Period.WEEKLY -> context.getString(R.string.plan_price_suffix_weekly)
            Period.MONTHLY -> context.resources.getQuantityString(R.plurals.plan_price_suffix_monthly_installment, period.count, period.count)
            Period.TRIMONTHLY -> context.resources.getQuantityString(R.plurals.plan_price_suffix_monthly_installment, period.count, period.count)
            Period.SEMIANNUAL -> context.resources.getQuantityString(R.plurals.plan_price_suffix_monthly_installment, period.count, period.count)
            Period.ANNUAL -> context.getString(R.string.plan_price_suffix_annual)
        }
    }

    companion object {
        /**
         * Non-counted recurrences are dropped before comparing. The result is the minimum by
         * Period's own ordering, or null when no plan has a counted recurrence.
         */
        private fun findLowestRecurrence(uiState: SubscriptionUiState): CountedRecurrence? {
            val priorityList = listOf(
                uiState.firstPlan.recurrence,
                uiState.secondPlan.recurrence,
                uiState.thirdPlan.recurrence
            )
            return priorityList.filterIsInstance<CountedRecurrence>().minByOrNull { it.period }
        }
    }
}
