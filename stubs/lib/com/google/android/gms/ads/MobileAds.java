// Stand-in for the Google Mobile Ads SDK's entry point (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt: initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
