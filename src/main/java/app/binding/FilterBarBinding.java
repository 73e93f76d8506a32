/*
 * Binds a filter bar layout whose root is a LinearLayout to its three filter groups: sort, state
 * and subclass. inflate builds R.layout.item_personalized_filter, attaches it to parent on request
 * and passes it to bind. bind requires every group to exist, throwing a NullPointerException
 * naming the first absent id, and then casts the root.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class FilterBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Each filter group must resolve to a LinearLayout; a view of another type under these ids
     * fails with ClassCastException when it is assigned.
     */
    @NonNull
    public final LinearLayout filterSort;

    @NonNull
    public final LinearLayout filterState;

    @NonNull
    public final LinearLayout filterSubclass;

    public FilterBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout filterSort,
            @NonNull LinearLayout filterState, @NonNull LinearLayout filterSubclass) {
        this.rootView = rootView;
        this.filterSort = filterSort;
        this.filterState = filterState;
        this.filterSubclass = filterSubclass;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because it is used directly by
        // addView.
        View root = inflater.inflate(R.layout.item_personalized_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterBarBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // Lookups go sort, state, subclass, which decides the reported id when several views
            // are missing.
            id = R.id.filter_sort;
            LinearLayout filterSort = ViewBindings.findChildViewById(rootView, R.id.filter_sort);
            if (filterSort == null) {
                break missingId;
            }

            id = R.id.filter_state;
            LinearLayout filterState = ViewBindings.findChildViewById(rootView, R.id.filter_state);
            if (filterState == null) {
                break missingId;
            }

            id = R.id.filter_subclass;
            LinearLayout filterSubclass = ViewBindings.findChildViewById(rootView, R.id.filter_subclass);
            if (filterSubclass == null) {
                break missingId;
            }

            // The root cast comes after the three lookups, so a wrong root type is noticed only
            // once every child is present.
            return new FilterBarBinding((LinearLayout) rootView, filterSort, filterState, filterSubclass);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
