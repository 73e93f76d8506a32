/*
 * Binds the views of a comment dialog layout whose root is a FrameLayout, including close and post
 * buttons, a title, an input row, an Epoxy comment list and a StatusLayout. Only bind is offered,
 * so callers inflate the layout themselves and pass its root in. bind resolves nine child IDs in a
 * fixed order, and the first one that comes back null aborts the whole bind with an exception
 * naming that ID. The resulting object just exposes the found views; it holds no other state.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fentalix.app.R;

import group.deny.app.widgets.StatusLayout;

public final class CommentDialogBinding implements ViewBinding {
    public final AppCompatImageButton btnDialogClose;
    public final AppCompatTextView btnPost;
    public final FrameLayout contentFrame;
    public final AppCompatTextView dialogTitle;
    public final View divider;
    public final LinearLayoutCompat postCommentRoot;
    public final EpoxyRecyclerView rvComments;
    /**
     * Refers to the same object as contentFrame, because bind passes the cast root for both
     * constructor arguments.
     */
    public final FrameLayout rootView;
    public final StatusLayout statusLayout;
    public final TextView tvInput;

    public CommentDialogBinding(FrameLayout rootView, AppCompatImageButton btnDialogClose, AppCompatTextView btnPost, FrameLayout contentFrame, AppCompatTextView dialogTitle, View divider, LinearLayoutCompat postCommentRoot, EpoxyRecyclerView rvComments, StatusLayout statusLayout, TextView tvInput) {
        this.rootView = rootView;
        this.btnDialogClose = btnDialogClose;
        this.btnPost = btnPost;
        this.contentFrame = contentFrame;
        this.dialogTitle = dialogTitle;
        this.divider = divider;
        this.postCommentRoot = postCommentRoot;
        this.rvComments = rvComments;
        this.statusLayout = statusLayout;
        this.tvInput = tvInput;
    }

    /**
     * Each lookup is checked for null before the next one runs, so later views are never searched
     * once one is missing. A view found under the right ID but of another widget type throws
     * ClassCastException at its cast instead of the missing-view exception.
     */
    public static CommentDialogBinding bind(View rootView) {
        int id = R.id.btn_dialog_close;
        AppCompatImageButton btnDialogClose = (AppCompatImageButton) CommonUtils.findViewByIdRecursive(rootView, R.id.btn_dialog_close);
        if (btnDialogClose != null) {
            id = R.id.btn_post;
            AppCompatTextView btnPost = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.btn_post);
            if (btnPost != null) {
                // The root itself must be a FrameLayout; a root of another type throws
                // ClassCastException here, after the two button lookups have already passed.
                FrameLayout contentFrame = (FrameLayout) rootView;
                id = R.id.dialog_title;
                AppCompatTextView dialogTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.dialog_title);
                if (dialogTitle != null) {
                    id = R.id.divider;
                    View divider = CommonUtils.findViewByIdRecursive(rootView, R.id.divider);
                    if (divider != null) {
                        id = R.id.post_comment_root;
                        LinearLayoutCompat postCommentRoot = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, R.id.post_comment_root);
                        if (postCommentRoot != null) {
                            // A root_view child must exist and be a LinearLayout, or bind stops
                            // here with id naming root_view.
                            id = R.id.root_view;
                            LinearLayout rootLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.root_view);
                            if (rootLayout != null) {
                                id = R.id.rv_comments;
                                EpoxyRecyclerView rvComments = (EpoxyRecyclerView) CommonUtils.findViewByIdRecursive(rootView, R.id.rv_comments);
                                if (rvComments != null) {
                                    id = R.id.status_layout;
                                    // StatusLayout comes from group.deny.app.widgets; only its
                                    // presence and type are checked here.
                                    StatusLayout statusLayout = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.status_layout);
                                    if (statusLayout != null) {
                                        id = R.id.tv_input;
                                        TextView tvInput = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.tv_input);
                                        if (tvInput != null) {
                                            // The same root reference fills both the rootView and
                                            // contentFrame slots of the constructor.
                                            return new CommentDialogBinding(contentFrame, btnDialogClose, btnPost, contentFrame, dialogTitle, divider, postCommentRoot, rvComments, statusLayout, tvInput);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id then holds the last ID tried, so a missing
        // tv_input yields a message ending in id/tv_input via getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
