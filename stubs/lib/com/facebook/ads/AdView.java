// Stand-in for Facebook Audience Network's AdView (com.facebook.ads), which no registry serves: an empty view; an ad never loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) { super(context); }
    public void loadAd() {}
    public void destroy() { removeAllViews(); }
}
