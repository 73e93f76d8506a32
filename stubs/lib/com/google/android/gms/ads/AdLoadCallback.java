// Stand-in for the Google Mobile Ads SDK's load callback of full-screen
// ads (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
