// Stand-in for the Google Mobile Ads SDK's reward listener (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt; no rewarded ad
// is ever shown, so it is never called.
package com.google.android.gms.ads.rewarded;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
