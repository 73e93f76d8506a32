// Stand-in for the Google Mobile Ads SDK's ad formats (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER
}
