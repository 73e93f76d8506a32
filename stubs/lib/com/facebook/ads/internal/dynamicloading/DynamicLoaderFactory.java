// Stand-in for Facebook Audience Network's DynamicLoaderFactory (com.facebook.ads.internal.dynamicloading), which no registry
// serves: no ad code is loaded; the loader hands out empty views' APIs.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import com.facebook.ads.internal.api.MediaViewApi;

public final class DynamicLoaderFactory {
    private DynamicLoaderFactory() {}

    public static Loader makeLoader(Context context) { return new Loader(); }

    public static final class Loader {
        public MediaViewApi createMediaViewApi() { return new MediaViewApi(); }
    }
}
