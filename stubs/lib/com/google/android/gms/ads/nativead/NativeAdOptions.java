// Stand-in for the Google Mobile Ads SDK's native ad options (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private NativeAdOptions() {}

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
