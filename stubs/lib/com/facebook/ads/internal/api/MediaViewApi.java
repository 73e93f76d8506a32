// Stand-in for Facebook Audience Network's MediaViewApi (com.facebook.ads.internal.api), which no registry serves: shows nothing.
package com.facebook.ads.internal.api;

import com.facebook.ads.MediaView;

public class MediaViewApi {
    public void initialize(MediaView.MediaViewConstructorParams params, MediaView mediaView) {}
}
