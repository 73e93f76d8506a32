/*
 * Holds typed references to the views of R.layout.book_detail_item_top_fans: a send-gift text, a
 * count text and three FansCircleImageView avatars under a ConstraintLayout root. Both inflate
 * overloads build the view tree and pass its root to bind, and bind can also be called on a view
 * that was inflated elsewhere. bind checks seven IDs in a fixed order and builds the binding only
 * when every one of them resolves. The first missing ID stops the checks and throws a
 * NullPointerException that names it. The fields are final and are set only by the constructor.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;
import com.fentalix.app.widgets.FansCircleImageView;

import app.util3.CommonUtils;

public final class BookDetailFansBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView bookDetailSendGift;

    @NonNull
    public final AppCompatTextView sendNum;

    @NonNull
    public final FansCircleImageView userHead1;

    @NonNull
    public final FansCircleImageView userHead2;

    @NonNull
    public final FansCircleImageView userHead3;

    public BookDetailFansBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView bookDetailSendGift, @NonNull AppCompatTextView sendNum, @NonNull FansCircleImageView userHead1, @NonNull FansCircleImageView userHead2, @NonNull FansCircleImageView userHead3) {
        this.rootView = rootView;
        this.bookDetailSendGift = bookDetailSendGift;
        this.sendNum = sendNum;
        this.userHead1 = userHead1;
        this.userHead2 = userHead2;
        this.userHead3 = userHead3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailFansBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailFansBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False is passed here and the add is done by hand below, so the parent can still supply
        // layout params during inflation while the view is attached only on request; when
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.book_detail_item_top_fans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailFansBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after any break it still holds the ID that
        // failed; for example, if user_head2 is absent, id was last set to R.id.user_head2 and the
        // exception names that entry.
        int id;
        missingId: {
            // Required like every ID in this block; a null result jumps straight past the
            // constructor call, and no later ID is tried.
            id = R.id.book_detail_fans_iv;
            ConstraintLayout bookDetailFansIv = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (bookDetailFansIv == null) {
                break missingId;
            }

            id = R.id.book_detail_send_gift;
            AppCompatTextView bookDetailSendGift = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (bookDetailSendGift == null) {
                break missingId;
            }

            id = R.id.book_encouragement_author_title;
            TextView bookEncouragementAuthorTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (bookEncouragementAuthorTitle == null) {
                break missingId;
            }

            id = R.id.send_num;
            AppCompatTextView sendNum = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (sendNum == null) {
                break missingId;
            }

            id = R.id.user_head1;
            FansCircleImageView userHead1 = (FansCircleImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHead1 == null) {
                break missingId;
            }

            id = R.id.user_head2;
            FansCircleImageView userHead2 = (FansCircleImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHead2 == null) {
                break missingId;
            }

            id = R.id.user_head3;
            FansCircleImageView userHead3 = (FansCircleImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (userHead3 == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the root cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new BookDetailFansBinding((ConstraintLayout) rootView, bookDetailSendGift,
                    sendNum, userHead1, userHead2, userHead3);
        }
        // Runs only after a break; getResourceName turns the numeric ID into its readable resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
