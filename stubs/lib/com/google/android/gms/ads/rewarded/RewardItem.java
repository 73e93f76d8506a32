// Stand-in for the Google Mobile Ads SDK's reward of a rewarded ad (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
