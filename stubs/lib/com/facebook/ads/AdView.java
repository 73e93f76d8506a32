// Stand-in for Facebook Audience Network's AdView (com.facebook.ads), which no registry serves: an empty view; an ad never loads.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) { super(context); }
    public void loadAd() {}
    public void destroy() { removeAllViews(); }
    /** The parent API's configuration hook: the view's own handling of the new configuration. */
    public static void access$001(AdView view, Configuration newConfig) { view.onConfigurationChanged(newConfig); }
}
