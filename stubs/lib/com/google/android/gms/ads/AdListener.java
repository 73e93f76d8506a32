// Stand-in for the Google Mobile Ads SDK's ad listener (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
