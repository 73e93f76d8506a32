// Stand-in for Facebook Audience Network's MediaView (com.facebook.ads), which no registry serves: an empty frame that shows no media.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.facebook.ads.internal.api.MediaViewApi;

public class MediaView extends FrameLayout {
    public final MediaViewConstructorParams mConstructorParams;
    public Object mAdComponentViewApi;
    public MediaViewApi mMediaViewApi;

    public MediaView(Context context) {
        super(context);
        mConstructorParams = new MediaViewConstructorParams(context);
    }

    public void attachAdComponentViewApi(Object api) { mAdComponentViewApi = api; }

    /** What the view was built with. */
    public static final class MediaViewConstructorParams {
        private final Context context;
        public MediaViewConstructorParams(Context context) { this.context = context; }
        public Context getContext() { return context; }
    }
}
