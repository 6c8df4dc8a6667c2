// Stand-in for the ads SDK's InterstitialAd type; the ad network is not rebuilt (see adsinit.AdsInitializer).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
