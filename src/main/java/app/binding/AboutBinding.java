/*
 * Binds the views of R.layout.about into one holder, so callers reach them through typed final
 * fields instead of repeated lookups. inflate builds the layout and passes the resulting root to
 * bind. bind can also be called on a view that was inflated elsewhere. bind looks up eight ids in
 * a fixed order and keeps five of the results plus the root. If an id cannot be found, it throws
 * with the resource name of the first missing one.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class AboutBinding implements ViewBinding {
    /**
     * Root of the bound layout. bind casts the view it receives to CoordinatorLayout, so a layout
     * with a different top-level type fails there with ClassCastException.
     */
    public final CoordinatorLayout rootView;

    public final FrameLayout aboutPrivacy;

    public final FrameLayout aboutTerms;

    public final TextView aboutVersion;

    public final FrameLayout copyright;

    public final Toolbar toolbar;

    public AboutBinding(CoordinatorLayout rootView, FrameLayout aboutPrivacy,
                         FrameLayout aboutTerms, TextView aboutVersion, FrameLayout copyright,
                         Toolbar toolbar) {
        this.rootView = rootView;
        this.aboutPrivacy = aboutPrivacy;
        this.aboutTerms = aboutTerms;
        this.aboutVersion = aboutVersion;
        this.copyright = copyright;
        this.toolbar = toolbar;
    }

    @Override
    public final CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root can take its layout params, but attachToRoot stays
        // false. That way inflate returns the layout's own root rather than the parent, and the
        // root is what bind needs.
        View root = inflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so when a lookup returns null, id still names that
        // view as control falls out to the break. Only the first missing id in this order is
        // reported.
        missingId: {
            id = R.id.about_copyright;
            TextView aboutCopyright = CommonUtils.findViewByIdRecursive(rootView, id);
            if (aboutCopyright != null) {
                // about_logo, and later topPanel, must exist for bind to succeed, though no field
                // keeps them.
                id = R.id.about_logo;
                ImageView aboutLogo = CommonUtils.findViewByIdRecursive(rootView, id);
                if (aboutLogo != null) {
                    id = R.id.about_privacy;
                    FrameLayout aboutPrivacy = CommonUtils.findViewByIdRecursive(rootView, id);
                    if (aboutPrivacy != null) {
                        id = R.id.about_terms;
                        FrameLayout aboutTerms = CommonUtils.findViewByIdRecursive(rootView, id);
                        if (aboutTerms != null) {
                            id = R.id.about_version;
                            TextView aboutVersion = CommonUtils.findViewByIdRecursive(rootView, id);
                            if (aboutVersion != null) {
                                id = R.id.copyright;
                                FrameLayout copyright = CommonUtils.findViewByIdRecursive(rootView, id);
                                if (copyright != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, id);
                                    if (toolbar != null) {
                                        id = R.id.topPanel;
                                        AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, id);
                                        if (topPanel != null) {
                                            return new AboutBinding((CoordinatorLayout) rootView,
                                                    aboutPrivacy, aboutTerms, aboutVersion, copyright,
                                                    toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; a full match returns from inside the
            // chain.
            break missingId;
        }
        // Example: if the about_terms view is absent, id still holds R.id.about_terms, and the
        // exception message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
