/*
 * Debug settings screen that inflates its rows from an XML resource and acts on taps by preference
 * key. The handled keys open the subscription screen, the survey, a congratulations sheet dialog,
 * or the battery-optimization promo. Any other key is passed to the superclass. Hilt fills the two
 * injected fields before the fragment is used. The configs provider is declared under an aliased
 * interface type and is cast to UserInteractionConfigProvider at each use, which throws if the
 * bound instance is not one.
 */
package app.settings3

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.promo.Promo
import app.support2.ClockProvider as InteractionConfigsProvider
import app.support2.ProductType
import app.userinteraction.config.UserInteractionConfigProvider
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogImage
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionActivity
import com.zenrolio.foundation.android.userinteraction.survey.SurveyActivity
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.main.PromoDialogPresenter
import dagger.hilt.android.AndroidEntryPoint
import dialog.ui.DialogType
import com.zenrolio.foundation.android.ZenrolioActivity
import javax.inject.Inject

@AndroidEntryPoint
class DebugMenuFragment2 : Hilt_DebugMenuFragment2()
{
	@Inject
	lateinit var promoDialogPresenter: PromoDialogPresenter

	@Inject
	lateinit var userInteractionConfigsProvider: InteractionConfigsProvider

	override fun onCreatePreferences(
		savedInstanceState: Bundle?,
		rootKey: String?
	)
	{
		// A null key inflates the whole preference hierarchy from the XML root, so rootKey is
		// ignored.
		setPreferencesFromResource(R.xml.preferences_debug_menu, null)
	}

	override fun onPreferenceTreeClick(preference: Preference): Boolean
	{
		// Returning true marks the click as handled, so the default handling is skipped for these
		// keys.
		return when (preference.key)
		{
			"KEY_BLACK_FRIDAY_SUBSCRIPTION" ->
			{
				// Builds a trial-product subscription config tagged "debug" for the current
				// context.
				val config = (userInteractionConfigsProvider as
						UserInteractionConfigProvider).createSubscriptionConfig(
						requireContext(),
						"debug",
						ProductType.Trial
					)
				SubscriptionActivity.start(requireActivity(), config)
				true
			}

			"KEY_SURVEY" ->
			{
				val activity = requireActivity()
				val config =
					(userInteractionConfigsProvider as UserInteractionConfigProvider).createSurveyConfig()
				// Explicit intent with no action or data, targeting SurveyActivity directly.
				val intent = Intent(null, null, activity, SurveyActivity::class.java)
				intent.putExtra(
					"com.zenrolio.foundation.android.userinteraction.survey.KEY_CONFIG",
					config
				)
				// Started from the activity, so the result with request code 78965 goes to the
				// activity's onActivityResult, not this fragment's.
				activity.startActivityForResult(intent, 78965, null)
				true
			}

			"KEY_CONGRATULATIONS_DIALOG" ->
			{
				// Resolves title and message strings now; the image and button text stay as
				// resource ids.
				val params = Params(
					getString(R.string.congratulations_dialog_title),
					getString(R.string.congratulations_dialog_message),
					R.drawable.im_traffic_cone,
					android.R.string.ok,
				)
				val activity = requireActivity()
				val builder = InteractionDialogConfig.Builder(params.title)
				builder.image = InteractionDialogImage(params.imageRes)
				builder.message = params.message
				builder.positiveButton = InteractionDialogButton(params.buttonTextRes)
				builder.type = DialogType.SHEET
				// Null when the host is not a ZenrolioActivity.
				builder.isChecked = (activity as? ZenrolioActivity)?.isDarkMode()
				builder.themeResId = 2132083522
				val config = builder.build()
				InteractionDialog.start(activity, config)
				true
			}

			"KEY_IGNORE_BATTERY_OPTIMIZATION" ->
			{
				promoDialogPresenter.showPromo(
					requireActivity(),
					Promo.IGNORE_BATTERY_OPT,
					// DependencyFactory's branch 13: nothing to do on the primary button.
					{}
				)
				true
			}

			else -> super.onPreferenceTreeClick(preference)
		}
	}

	/**
	 * Bundles the congratulations dialog's text and resource ids before they are copied into the
	 * builder.
	 */
	data class Params(
		val title: String,
		val message: String,
		val imageRes: Int,
		val buttonTextRes: Int,
	)
}
