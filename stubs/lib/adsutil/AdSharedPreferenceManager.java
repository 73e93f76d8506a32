// Stand-in for the Google Mobile Ads SDK's content-fetch settings (ad services are not rebuilt): whether fetching is enabled, the two
// content opt-outs, and the lazily made fetcher.
package adsutil;

import com.google.android.gms.internal.ads.zzbgg;

public class AdSharedPreferenceManager {
    public final boolean enabled;
    public final Object lock = new Object();
    public zzbgg contentFetcher;
    private final boolean contentUrlOptedOut;
    private final boolean contentVerticalOptedOut;

    public AdSharedPreferenceManager(boolean enabled, boolean contentUrlOptedOut, boolean contentVerticalOptedOut) {
        this.enabled = enabled;
        this.contentUrlOptedOut = contentUrlOptedOut;
        this.contentVerticalOptedOut = contentVerticalOptedOut;
    }

    public boolean isContentUrlOptedOut() {
        return contentUrlOptedOut;
    }

    public boolean isContentVerticalOptedOut() {
        return contentVerticalOptedOut;
    }
}
