/*
 * Binds a search screen whose root is a CoordinatorLayout, exposing a container, a recycler view,
 * an edit text, a cancel image and a toolbar. bind walks seven IDs in a fixed order and throws
 * NullPointerException with the resource name of the first that is absent. Two of those views, a
 * card and an app bar, must exist but are not stored.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util3.CommonUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class SearchBinding implements ViewBinding {

    // region Fields
    public final CoordinatorLayout rootView;
    public final FrameLayout container;
    /**
     * Filled from the view with ID rv_search_books.
     */
    public final EpoxyRecyclerView searchBooks;
    public final AppCompatEditText searchView;
    public final AppCompatImageView searchViewCancel;
    public final Toolbar toolbar;
    // endregion Fields


    // region Constructors
    public SearchBinding(
        CoordinatorLayout rootView,
        FrameLayout container,
        EpoxyRecyclerView searchBooks,
        AppCompatEditText searchView,
        AppCompatImageView searchViewCancel,
        Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.container = container;
        this.searchBooks = searchBooks;
        this.searchView = searchView;
        this.searchViewCancel = searchViewCancel;
        this.toolbar = toolbar;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static SearchBinding bind(View rootView) {
        int id;
        missingId: {
            // id is updated before every lookup, so a break leaves it on the ID that failed.
            id = R.id.container;
            FrameLayout container = CommonUtils.findViewByIdRecursive(rootView, R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.rv_container;
            // Presence check only: rv_container must exist for bind to succeed, but no field keeps
            // it.
            MaterialCardView rvContainer = CommonUtils.findViewByIdRecursive(rootView, R.id.rv_container);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.rv_search_books;
            EpoxyRecyclerView searchBooks = CommonUtils.findViewByIdRecursive(rootView, R.id.rv_search_books);
            if (searchBooks == null) {
                break missingId;
            }

            id = R.id.search_view;
            AppCompatEditText searchView = CommonUtils.findViewByIdRecursive(rootView, R.id.search_view);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.search_view_cancel;
            AppCompatImageView searchViewCancel = CommonUtils.findViewByIdRecursive(rootView, R.id.search_view_cancel);
            if (searchViewCancel == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = CommonUtils.findViewByIdRecursive(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topPanel;
            // The same applies to topPanel, the last required view. Since it is checked after the
            // toolbar, a layout missing both reports toolbar.
            AppBarLayout topPanel = CommonUtils.findViewByIdRecursive(rootView, R.id.topPanel);
            if (topPanel == null) {
                break missingId;
            }

            // The CoordinatorLayout cast runs after all seven lookups, so a wrong root type throws
            // ClassCastException only when every view was found.
            return new SearchBinding((CoordinatorLayout) rootView, container, searchBooks, searchView, searchViewCancel,
                    toolbar);
        }
        // Reached only through a break; getResourceName turns id into package:type/entry form for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
