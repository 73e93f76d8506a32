/*
 * Binds an already inflated dialog view into typed fields for its root and five child views. bind
 * walks eleven ids in order and keeps join, line, top_up, watch_ad and watch_ad_view. The rest are
 * required only to be present. The first null lookup ends the walk, and an exception names that
 * id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class WatchAdDialogBinding implements ViewBinding {
    /**
     * Assigned from the cast made partway through bind, after the line lookup.
     */
    public final ConstraintLayout rootView;

    public final TextView join;

    /**
     * Typed as plain View, so any view class under R.id.line satisfies bind.
     */
    public final View line;

    public final TextView topUp;

    public final TextView watchAd;

    /**
     * A ConstraintLayout from R.id.watch_ad_view, the last id checked. It has the same type as
     * rootView, so the two could be swapped in the constructor call without a compile error.
     */
    public final ConstraintLayout watchAdView;

    public WatchAdDialogBinding(ConstraintLayout rootView, TextView join, View line, TextView topUp,
                                 TextView watchAd, ConstraintLayout watchAdView) {
        this.rootView = rootView;
        this.join = join;
        this.line = line;
        this.topUp = topUp;
        this.watchAd = watchAd;
        this.watchAdView = watchAdView;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static WatchAdDialogBinding bind(View rootView) {
        int id;
        missingId: {
            // bottom_view, content1 and content2 are required for bind to succeed but are not
            // passed to the constructor.
            id = R.id.bottom_view;
            ConstraintLayout bottomView = CommonUtils.findViewByIdRecursive(rootView, id);
            if (bottomView != null) {
                id = R.id.content1;
                TextView content1 = CommonUtils.findViewByIdRecursive(rootView, id);
                if (content1 != null) {
                    id = R.id.content2;
                    TextView content2 = CommonUtils.findViewByIdRecursive(rootView, id);
                    if (content2 != null) {
                        id = R.id.join;
                        TextView join = CommonUtils.findViewByIdRecursive(rootView, id);
                        if (join != null) {
                            id = R.id.line;
                            View line = CommonUtils.findViewByIdRecursive(rootView, id);
                            if (line != null) {
                                // The cast runs after the first five lookups pass and before the
                                // title checks. A root of the wrong type therefore throws
                                // ClassCastException even when a title view is also missing.
                                ConstraintLayout root = (ConstraintLayout) rootView;
                                // title1 to title3 are presence checks only; none of them is
                                // stored.
                                id = R.id.title1;
                                TextView title1 = CommonUtils.findViewByIdRecursive(rootView, id);
                                if (title1 != null) {
                                    id = R.id.title2;
                                    TextView title2 = CommonUtils.findViewByIdRecursive(rootView, id);
                                    if (title2 != null) {
                                        id = R.id.title3;
                                        TextView title3 = CommonUtils.findViewByIdRecursive(rootView, id);
                                        if (title3 != null) {
                                            id = R.id.top_up;
                                            TextView topUp = CommonUtils.findViewByIdRecursive(rootView, id);
                                            if (topUp != null) {
                                                id = R.id.watch_ad;
                                                TextView watchAd = CommonUtils.findViewByIdRecursive(rootView, id);
                                                if (watchAd != null) {
                                                    id = R.id.watch_ad_view;
                                                    ConstraintLayout watchAdView = CommonUtils.findViewByIdRecursive(rootView, id);
                                                    if (watchAdView != null) {
                                                        // root is the already cast rootView, so no second
                                                        // cast is needed here.
                                                        return new WatchAdDialogBinding(root, join, line, topUp,
                                                                watchAd, watchAdView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if title2 is absent, id holds R.id.title2 and the message names it; top_up and
        // the later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
