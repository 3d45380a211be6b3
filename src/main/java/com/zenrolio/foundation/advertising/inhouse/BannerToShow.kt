/*
 * Possible outcomes of banner selection; only Promote carries data, the app to advertise.
 */
package com.zenrolio.foundation.advertising.inhouse

public sealed class BannerToShow {
    public data object Nothing : BannerToShow()
    public data object Purchase : BannerToShow()
    public data object Subscribe : BannerToShow()
    public data object BlackFriday : BannerToShow()
    public class Promote(public val app: LanviTecBannerApp) : BannerToShow()
}
