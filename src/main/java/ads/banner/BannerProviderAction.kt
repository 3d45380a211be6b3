/*
 * A function object that shows the stored provider's banner on the container whenever it is
 * invoked, ignoring the lifecycle owner it receives.
 */
package ads.banner

import androidx.lifecycle.G_2
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import kotlin.jvm.functions.Function1

class BannerProviderAction(
    val container: BannerAdContainer,
    val provider: String?
) : Function1<G_2, Unit> {

    override fun invoke(lifecycleOwner: G_2) {
        BannerAdContainer.showBannerAd(container, provider)
    }
}
