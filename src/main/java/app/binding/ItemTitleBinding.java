/*
 * Binds a ConstraintLayout root to a single title TextView and offers only bind, so inflation
 * happens elsewhere. With just one child, bind checks it directly instead of using a labeled
 * block, and throws a NullPointerException with the id's resource name if the title is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class ItemTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView itemTitle;

    public ItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleBinding bind(@NonNull View rootView) {
        int id = R.id.item_title;
        TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.item_title);
        if (itemTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast follows the lookup, so a wrong root type shows up only once the title has
        // been found.
        return new ItemTitleBinding((ConstraintLayout) rootView, itemTitle);
    }

}
