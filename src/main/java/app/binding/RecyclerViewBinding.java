/*
 * Wraps a layout whose root is itself a NestedScrollableRecyclerView, so bind does no child
 * lookups. bind rejects a null view with a NullPointerException whose message is "rootView". It
 * then casts the same view for each field, so rootView and recyclerView refer to one object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.NestedScrollableRecyclerView;

public final class RecyclerViewBinding implements ViewBinding {
    @NonNull
    public final NestedScrollableRecyclerView rootView;

    @NonNull
    public final NestedScrollableRecyclerView recyclerView;

    public RecyclerViewBinding(@NonNull NestedScrollableRecyclerView rootView,
            @NonNull NestedScrollableRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final NestedScrollableRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        NestedScrollableRecyclerView recyclerView = (NestedScrollableRecyclerView) rootView;

        return new RecyclerViewBinding((NestedScrollableRecyclerView) rootView, recyclerView);
    }

}
