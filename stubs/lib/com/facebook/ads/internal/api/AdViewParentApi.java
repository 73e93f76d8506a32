// Stand-in for Facebook Audience Network's AdViewParentApi (com.facebook.ads.internal.api), which no registry serves.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration newConfig);
}
