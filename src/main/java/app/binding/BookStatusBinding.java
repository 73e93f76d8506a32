/*
 * Binds the author-follow views and the two book status texts of an already inflated view into
 * typed fields. The class has no inflate method, so the caller inflates the layout and passes its
 * root to bind. That root must be a ConstraintLayout. bind resolves five IDs in order and throws a
 * NullPointerException naming the first one that cannot be found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class BookStatusBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat authorFollow;

    @NonNull
    public final AppCompatImageView authorFollowIv;

    @NonNull
    public final TextView authorFollowTv;

    @NonNull
    public final TextView bookStatus;

    @NonNull
    public final TextView bookStatusDesc;

    /**
     * Keeps the references exactly as given and checks nothing; the parameter order matches the
     * order of the lookups in bind, which passes each view it found straight through.
     */
    public BookStatusBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat authorFollow, @NonNull AppCompatImageView authorFollowIv, @NonNull TextView authorFollowTv, @NonNull TextView bookStatus, @NonNull TextView bookStatusDesc) {
        this.rootView = rootView;
        this.authorFollow = authorFollow;
        this.authorFollowIv = authorFollowIv;
        this.authorFollowTv = authorFollowTv;
        this.bookStatus = bookStatus;
        this.bookStatusDesc = bookStatusDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStatusBinding bind(@NonNull View rootView) {
        // Holds the ID under test, so the code after the labeled block reports whichever lookup
        // broke out; for example, it reports R.id.book_status when the three author_follow views
        // were found and book_status was not.
        int id;
        missingId: {
            id = R.id.author_follow;
            LinearLayoutCompat authorFollow = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView,id);
            if (authorFollow == null) {
                break missingId;
            }

            id = R.id.author_follow_iv;
            AppCompatImageView authorFollowIv = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (authorFollowIv == null) {
                break missingId;
            }

            id = R.id.author_follow_tv;
            TextView authorFollowTv = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (authorFollowTv == null) {
                break missingId;
            }

            id = R.id.book_status;
            TextView bookStatus = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (bookStatus == null) {
                break missingId;
            }

            id = R.id.book_status_desc;
            TextView bookStatusDesc = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (bookStatusDesc == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so binding a view whose root is another
            // class fails with ClassCastException only after all five children were found.
            return new BookStatusBinding((ConstraintLayout) rootView, authorFollow, authorFollowIv,
                    authorFollowTv, bookStatus, bookStatusDesc);
        }
        // Reached only through a break; getResourceName gives the readable resource name used in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
