// Stand-in for the Google Mobile Ads SDK's full-screen ad callback (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt; no
// full-screen ad is ever shown, so it is never called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}

    public void onAdShowedFullScreenContent() {}
}
