/*
 * Instances come from bind, which looks up each required ad asset view under the given root with
 * CommonUtils.findViewByIdRecursive and stops at the first one that is absent. The constructor
 * only stores the views, and getRoot hands back the FrameLayout root.
 */
package adbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util3.CommonUtils;

/**
 * Binding for the full-screen native ad layout (fragment_interstitial), rooted in a FrameLayout:
 * the ad view with its asset views, and the close button.
 */
public final class FragmentInterstitialBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final MediaView adMedia;

    public final NativeAdView adView;

    public final AppCompatImageView appIcon;

    public final TextView callToAction;

    public final ImageView close;

    public final TextView description;

    public final TextView title;

    /**
     * Takes views that are already resolved; bind is the path that checks they exist.
     */
    public FragmentInterstitialBinding(FrameLayout rootView, MediaView adMedia, NativeAdView adView,
            AppCompatImageView appIcon, TextView callToAction, ImageView close, TextView description,
            TextView title) {
        this.rootView = rootView;
        this.adMedia = adMedia;
        this.adView = adView;
        this.appIcon = appIcon;
        this.callToAction = callToAction;
        this.close = close;
        this.description = description;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first missing id. */
    public static FragmentInterstitialBinding bind(View rootView) {
        // The order of these ids must match the indexes that the constructor call below reads,
        // from views[0] for ad_media to views[6] for title.
        int[] ids = {R.id.ad_media, R.id.ad_view, R.id.app_icon, R.id.call_to_action, R.id.close,
                R.id.description, R.id.title};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = CommonUtils.findViewByIdRecursive(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full resource name of the id, so the message names the
                // view the layout lacks.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root itself is cast to FrameLayout, so a root of another type throws
        // ClassCastException even when every id is found.
        return new FragmentInterstitialBinding((FrameLayout) rootView, (MediaView) views[0],
                (NativeAdView) views[1], (AppCompatImageView) views[2], (TextView) views[3],
                (ImageView) views[4], (TextView) views[5], (TextView) views[6]);
    }
}
