/*
 * Implements several unrelated callback interfaces in one class, with the constructor id choosing
 * the behavior of the two branching methods. The Firebase version extraction and the preference
 * click handling switch on id. The other overrides ignore it: they pass data through to a library
 * call or do nothing. Preference clicks open the debug menu, show ad unit ids, trigger ad-testing
 * actions, or schedule a promo notification.
 */
package app.settings3

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.preference.Preference
import app.security.ActivityCallback
import app.security.PreferenceCallback
import app.support.SharedHelpers
import com.zenrolio.foundation.advertising.admob.AdMobProviderInitializer
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.android.userinteraction.discounts.internal.PromoNotificationScheduler
import com.zenrolio.timerplus.R
import com.google.android.datatransport.Transformer
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.LibraryVersionComponent
import dialog.ui.DialogType
import ui.draw.Readiness

class SwitchingCallbacks(
	private val id: Int,
) : PreferenceCallback, Readiness, LibraryVersionComponent.VersionExtractor<Context>, ComponentRegistrarProcessor,
	ActivityCallback, Transformer<CrashlyticsReport, Any>, FirebaseAppLifecycleListener
{
	// Ids 3, 4 and 5 pick FirebaseCommonRegistrar's c, b and d; every other id, including 0, falls
	// to a.
	override fun extract(context: Context): String
	{
		return when (id)
		{
			3 -> FirebaseCommonRegistrar.c(context)
			4 -> FirebaseCommonRegistrar.b(context)
			5 -> FirebaseCommonRegistrar.d(context)
			else -> FirebaseCommonRegistrar.a(context)
		}
	}

	// Returns the registrar's components unchanged, without filtering or wrapping.
	override fun processRegistrar(componentRegistrar: ComponentRegistrar): List<Component<*>>
	{
		return componentRegistrar.components
	}

	override fun apply(obj: CrashlyticsReport): Any
	{
		return DataTransportCrashlyticsReportSender.a(obj)
	}

	// Intentionally empty: deleting a Firebase app needs no handling here.
	override fun onDeleted(firebaseAppName: String, options: FirebaseOptions)
	{
	}

	override fun onActivityResult(fromActivity: FragmentActivity, data: Any?)
	{
		AdMobProviderInitializer.onTestModeChanged(fromActivity, data)
	}

	// Ids 0, 1, 8, 9 and 11 have their own branches; any other id, such as 2 or 10, schedules a
	// promo notification.
	override fun onPreferenceClick(fromActivity: FragmentActivity, preference: Preference)
	{
		when (id)
		{
			0 ->
			{
				// Swaps whatever fragment is in settings3_fragment_layout for a new
				// DebugMenuFragment2 inside one transaction.
				fromActivity.supportFragmentManager.commit {
					replace<DebugMenuFragment2>(R.id.settings3_fragment_layout)
					c()
				}
			}

			1 ->
			{
				// Five labelled lines, each pairing an ad unit label with a value read from
				// SharedHelpers.
				val message = "BannerId: ${SharedHelpers.getAppName()}\n" +
						"NativeId - image: ${SharedHelpers.getDeviceId()}\n" +
						"NativeId - mixed: ${SharedHelpers.getSessionId()}\n" +
						"InterstitialId: ${SharedHelpers.getUserId()}\n" +
						"InterstitialId - timerStop: ${SharedHelpers.getToken()}"

				val builder = InteractionDialogConfig.Builder("AdUnitIds")
				builder.text = message
				builder.confirmButton = InteractionDialogButton(android.R.string.ok)
				builder.type = DialogType.SHEET
				builder.styleResId = 2132083522
				// Plain text, so any markup in the returned values is shown literally.
				builder.isHtml = false
				val config = builder.build()
				InteractionDialog.start(fromActivity, config)
			}

			8 ->
			{
				AdMobProviderInitializer.forceDebugGeography(fromActivity, preference)
			}

			9 ->
			{
				AdMobProviderInitializer.toggleAppMuted(fromActivity, preference)
			}

			11 ->
			{
				AdMobProviderInitializer.openAdInspector(fromActivity, preference)
			}

			else ->
			{
				PromoNotificationScheduler.schedule(fromActivity)
			}
		}
	}

	// Always false, whatever the id.
	override val isReady: Boolean
		get() = false
}
