// Stand-in for the Google Mobile Ads SDK's banner view (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt: an empty view whose
// load always fails, reported to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener != null) {
            LoadAdError.postFailure(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }

    public void resume() {}

    /** Releases the banner; the stand-in only drops its children. */
    public void destroy() {
        removeAllViews();
    }
}
