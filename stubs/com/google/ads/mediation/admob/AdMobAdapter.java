// Stand-in for the AdMob adapter class of the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// only its name is used, as the key of the network extras bundle of an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
