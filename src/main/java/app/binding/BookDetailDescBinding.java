/*
 * Holds typed references to the views of the book intro layout, so callers do not have to search
 * the view tree again. A binding is made in one of two ways. inflate builds
 * R.layout.book_detail_item_book_intro and passes the new view to bind, or a caller passes an
 * already inflated view straight to bind. bind requires four children under the root and throws if
 * any of them is absent, but the binding keeps only the root, the description text and the arrow
 * image.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;
import com.fentalix.app.ui.bookdetail.FolderTextView;

public final class BookDetailDescBinding implements ViewBinding {
    /**
     * This is the same object that bind received, cast to ConstraintLayout, so a root of any other
     * type makes bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FolderTextView bookDetailDesc;

    @NonNull
    public final ImageView bookDetailDescArrow;

    public BookDetailDescBinding(@NonNull ConstraintLayout rootView,
            @NonNull FolderTextView bookDetailDesc, @NonNull ImageView bookDetailDescArrow) {
        this.rootView = rootView;
        this.bookDetailDesc = bookDetailDesc;
        this.bookDetailDescArrow = bookDetailDescArrow;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailDescBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailDescBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With a parent and attachToRoot false, the inflater builds the root's layout params from
        // parent without adding the root to it; any adding is left to the next step.
        View root = inflater.inflate(R.layout.book_detail_item_book_intro, parent, false);
        // A true flag needs a non-null parent, because addView is called on parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailDescBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.book_detail_desc;
            FolderTextView bookDetailDesc = ViewBindings.findChildViewById(rootView, R.id.book_detail_desc);
            if (bookDetailDesc == null) {
                break missingId;
            }

            id = R.id.book_detail_desc_arrow;
            ImageView bookDetailDescArrow = ViewBindings.findChildViewById(rootView, R.id.book_detail_desc_arrow);
            if (bookDetailDescArrow == null) {
                break missingId;
            }

            // This container and the title below must exist for bind to return, though the binding
            // keeps neither of them.
            id = R.id.book_detail_desc_ctl;
            ConstraintLayout bookDetailDescCtl = ViewBindings.findChildViewById(rootView, R.id.book_detail_desc_ctl);
            if (bookDetailDescCtl == null) {
                break missingId;
            }

            id = R.id.book_detail_desc_title;
            TextView bookDetailDescTitle = ViewBindings.findChildViewById(rootView, R.id.book_detail_desc_title);
            if (bookDetailDescTitle == null) {
                break missingId;
            }

            return new BookDetailDescBinding((ConstraintLayout) rootView, bookDetailDesc, bookDetailDescArrow
                   );
        }
        // The numeric id is turned into its resource name for the message, so a missing view
        // surfaces as a NullPointerException rather than as a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
