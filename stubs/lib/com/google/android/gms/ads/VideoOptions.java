// Stand-in for the Google Mobile Ads SDK's video options (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {}

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
