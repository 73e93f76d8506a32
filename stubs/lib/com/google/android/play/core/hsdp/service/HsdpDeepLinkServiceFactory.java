// Stand-in: Play Core HSDP's deep link service factory (the HSDP library is not served). The service it creates
// only keeps its context and flag; it opens no connection.
package com.google.android.play.core.hsdp.service;

import android.content.Context;

public final class HsdpDeepLinkServiceFactory {

    public static final class HsdpDeepLinkService {
        public final Context context;
        public final boolean flag;

        HsdpDeepLinkService(Context context, boolean flag) {
            this.context = context;
            this.flag = flag;
        }
    }

    public static Object _lambda$createInternal$0(Context context, boolean flag) {
        return new HsdpDeepLinkService(context, flag);
    }
}
