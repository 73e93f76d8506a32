/*
 * Binds a list screen with a CoordinatorLayout root: a RecyclerView of entries, a StatusLayout, a
 * Toolbar and an AppBarLayout. bind looks up four child IDs in order, returning a binding of the
 * root, list, status view and toolbar, or throwing with the name of the first ID not found.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

public final class PreferListBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final RecyclerView rvPrefersList;
    public final StatusLayout statusLayout;
    public final Toolbar toolbar;

    public PreferListBinding(CoordinatorLayout rootView, RecyclerView rvPrefersList, StatusLayout statusLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.rvPrefersList = rvPrefersList;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
    }

    /**
     * id is set before each lookup; if toolbar comes back null, the exception is built with id
     * still at toolbar.
     */
    public static PreferListBinding bind(View rootView) {
        int id = R.id.rv_prefers_list;
        RecyclerView rvPrefersList = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, R.id.rv_prefers_list);
        if (rvPrefersList != null) {
            id = R.id.status_layout;
            StatusLayout statusLayout = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.status_layout);
            if (statusLayout != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, R.id.toolbar);
                if (toolbar != null) {
                    // A top_panel child must exist and be an AppBarLayout for bind to return.
                    id = R.id.top_panel;
                    AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.top_panel);
                    if (topPanel != null) {
                        // The root is cast to CoordinatorLayout only after all four lookups
                        // succeed, so a wrong root type throws ClassCastException at this point.
                        return new PreferListBinding((CoordinatorLayout) rootView, rvPrefersList, statusLayout, toolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
