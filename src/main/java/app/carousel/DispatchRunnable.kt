/*
 * Runs one deferred call chosen by kind, reading its arguments from three untyped slots and
 * casting them to what that branch expects. Kinds 0 and 1 tear down a carousel: they remove its
 * page listener from the pager, remove the attach observer from its lifecycle and pass the pager a
 * new action object. Kinds 2 to 5, and every other value, pass the slots in order to a static
 * method of another class.
 */
package app.carousel

import android.content.Context
import android.content.Intent
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFd1wSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1rSDK
import com.zenrolio.foundation.android.userinteraction.subscription.view.`StandardFeaturesCarousel$onAttachedToWindow$1`
import com.zenrolio.foundation.android.userinteraction.subscription.view.`UserReviewsCarousel$onAttachedToWindow$1`
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

class DispatchRunnable(
	private val first: Any?,
	private val second: Any?,
	private val third: Any?,
	private val kind: Int
) : Runnable {

	/**
	 * Casts to Map<String, String> and BiConsumer can't check their type arguments at run time,
	 * hence the suppressed warning.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (kind) {
			0 -> {
				// This cast is non-null, so a null or wrongly typed first slot throws here.
				val carousel = first as StandardFeaturesCarousel
				StandardFeaturesCarousel.getBindingOf(carousel).viewPager.c.a.remove(second as FeaturesPageListener?)
				val observer = third as `StandardFeaturesCarousel$onAttachedToWindow$1`
				observer.lifecycleOwner.lifecycle.removeObserver(observer)
				StandardFeaturesCarousel.getBindingOf(carousel).viewPager.b(FeaturesPagerAction())
			}
			1 -> {
				val carousel = first as UserReviewsCarousel
				UserReviewsCarousel.getBindingOf(carousel).viewPager.c.a.remove(second as ReviewsPageListener?)
				val observer = third as `UserReviewsCarousel$onAttachedToWindow$1`
				observer.lifecycleOwner.lifecycle.removeObserver(observer)
				UserReviewsCarousel.getBindingOf(carousel).viewPager.b(ReviewsPagerAction())
			}
			2 -> AFa1tSDK.g(first as AFa1tSDK?, second as Context?, third as Intent?)
			3 -> {
				val message = third as String?
				AFd1wSDK.a(first as AFd1wSDK?, second as Throwable?, message)
			}
			4 -> AFj1rSDK.e(first as AFj1rSDK?, second as AFi1aSDK?, third as Runnable?)
			5 -> CrashlyticsCore.g(first as CrashlyticsCore?, second as Throwable?, third as Map<String, String>?)
			else -> {
				val container = third as ConfigContainer?
				ConfigGetParameterHandler.a(first as BiConsumer<String, ConfigContainer>?, second as String?, container)
			}
		}
	}
}
