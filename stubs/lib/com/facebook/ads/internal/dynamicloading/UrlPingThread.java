// Stand-in for the ads SDK's URL ping thread (ad services are not rebuilt): pings one address off the caller's thread
// through adsutil.UrlPing.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import adsutil.UrlPing;
import adutil.AdHost;

public final class UrlPingThread extends Thread {
    private final AdHost host;
    private final Context context;
    private final String url;

    public UrlPingThread(AdHost host, Context context, String url) {
        this.host = host;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        new UrlPing(context, null, url, null).zzb();
    }
}
