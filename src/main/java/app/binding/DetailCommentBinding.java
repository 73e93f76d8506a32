/*
 * Binds the comment section header layout to typed view references. inflate builds
 * R.layout.book_detail_item_comment_title and hands it to bind. bind casts the root to
 * ConstraintLayout first and then requires two TextViews beneath it, throwing with the name of the
 * first missing id. Only the root and the detailCommentAll text view are kept.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class DetailCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView detailCommentAll;

    public DetailCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView detailCommentAll) {
        this.rootView = rootView;
        this.detailCommentAll = detailCommentAll;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailCommentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Here the parent only supplies layout params; attaching, when asked, is done by the check
        // below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.book_detail_item_comment_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailCommentBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when both children exist; this cast object becomes the binding's
        // root.
        ConstraintLayout detailCommentCtl = (ConstraintLayout) rootView;

        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.detail_comment_all;
            TextView detailCommentAll = ViewBindings.findChildViewById(rootView, R.id.detail_comment_all);
            if (detailCommentAll == null) {
                break missingId;
            }

            // The title must exist for bind to return, though no field keeps it.
            id = R.id.detail_comment_title;
            TextView detailCommentTitle = ViewBindings.findChildViewById(rootView, R.id.detail_comment_title);
            if (detailCommentTitle == null) {
                break missingId;
            }

            return new DetailCommentBinding(detailCommentCtl, detailCommentAll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
