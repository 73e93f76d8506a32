/*
 * Binds the comment dialog layout: close and post buttons, title, divider, an input text view and
 * an Epoxy comment list with its status layout. bind is the only factory. It looks up the required
 * ids under the given root, treats the root itself as the dialog layout, and either builds the
 * binding or throws naming the first missing id. The root must be a ConstraintLayout, because it
 * is cast both as dialogLayout and as rootView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fentalix.app.R;

import app.util3.CommonUtils;
import group.deny.app.widgets.StatusLayout;
import androidx.viewbinding.ViewBinding;

public final class PostCommentDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageButton btnDialogClose;

  public final AppCompatTextView btnPost;

  /**
   * This is the same object as rootView, since bind passes the cast root for both.
   */
  public final ConstraintLayout dialogLayout;

  public final AppCompatTextView dialogTitle;

  public final View divider;

  public final LinearLayoutCompat postCommentRoot;

  public final EpoxyRecyclerView commentList;

  public final StatusLayout statusLayout;

  public final TextView input;

  public PostCommentDialogBinding(ConstraintLayout rootView,
      AppCompatImageButton btnDialogClose, AppCompatTextView btnPost,
      ConstraintLayout dialogLayout, AppCompatTextView dialogTitle,
      View divider, LinearLayoutCompat postCommentRoot,
      EpoxyRecyclerView commentList, StatusLayout statusLayout,
      TextView input) {
    this.rootView = rootView;
    this.btnDialogClose = btnDialogClose;
    this.btnPost = btnPost;
    this.dialogLayout = dialogLayout;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.postCommentRoot = postCommentRoot;
    this.commentList = commentList;
    this.statusLayout = statusLayout;
    this.input = input;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static PostCommentDialogBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_dialog_close;
      AppCompatImageButton btnDialogClose = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnDialogClose == null) {
        break missingId;
      }

      id = R.id.btn_post;
      AppCompatTextView btnPost = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      // The dialog layout has no lookup; the root is used directly. A non-ConstraintLayout root
      // fails here with ClassCastException, after the close and post buttons are checked but
      // before any later lookup runs.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // dialog_title_root, and root_view further down, must exist for bind to succeed but are not
      // stored in the binding.
      id = R.id.dialog_title_root;
      ConstraintLayout dialogTitleRoot = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dialogTitleRoot == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = CommonUtils.findViewByIdRecursive(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.post_comment_root;
      LinearLayoutCompat postCommentRoot = CommonUtils.findViewByIdRecursive(rootView, id);
      if (postCommentRoot == null) {
        break missingId;
      }

      id = R.id.root_view;
      LinearLayout rootView2 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      EpoxyRecyclerView commentList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = CommonUtils.findViewByIdRecursive(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView input = CommonUtils.findViewByIdRecursive(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new PostCommentDialogBinding((ConstraintLayout) rootView, btnDialogClose, btnPost,
          dialogLayout, dialogTitle, divider, postCommentRoot, commentList, statusLayout, input);
    }
    // id holds the first failed lookup, for example R.id.tv_input if only the input is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
