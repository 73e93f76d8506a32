/*
 * Holds the views of the comment_float_frag layout under a LinearLayout root. These are the action
 * and close buttons, the comment bar, the comment list with its status layout, the post button,
 * and the input row with its text field and flag view. inflate turns the layout into a view tree
 * and hands the root to bind. bind looks up all nine children in a fixed order and returns a
 * binding only when every one is found. If one is missing, it throws a NullPointerException naming
 * the first id it could not find. The fields are final and are set once by the private
 * constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;
import group.deny.app.widgets.StatusLayout;

/**
 * Binds the floating comment dialog: the comment list and its status layout, the comment bar, and the input row.
 */
public final class CommentFloatFragBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final LinearLayout commentBar;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView commentPost;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final EditText realInput;

  @NonNull
  public final View realInputFlag;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Private, so instances come only from bind, after each of the nine views has been found.
   */
  private CommentFloatFragBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton, @NonNull TextView closeButton, @NonNull LinearLayout commentBar, @NonNull RecyclerView commentList, @NonNull TextView commentPost, @NonNull LinearLayout inputLayout, @NonNull EditText realInput, @NonNull View realInputFlag, @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.commentBar = commentBar;
    this.commentList = commentList;
    this.commentPost = commentPost;
    this.inputLayout = inputLayout;
    this.realInput = realInput;
    this.realInputFlag = realInputFlag;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFloatFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_* attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFloatFragBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind always receives the layout's
    // own root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.comment_float_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static CommentFloatFragBinding bind(@NonNull View rootView) {
    // id is updated before each lookup and read after the labelled block, so the error message
    // names exactly the view that broke out. Lookups run in alphabetical order of id name, so with
    // several views missing the alphabetically first one is reported.
    int id;
    missingId: {
      id = R.id.action_button;
      TextView actionButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comment_bar;
      LinearLayout commentBar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = R.id.comment_list;
      RecyclerView commentList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.comment_post;
      TextView commentPost = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentPost == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = CommonUtils.findViewByIdRecursive(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.real_input;
      EditText realInput = CommonUtils.findViewByIdRecursive(rootView, id);
      if (realInput == null) {
        break missingId;
      }

      id = R.id.real_input_flag;
      // real_input_flag is asked for only as a plain View, unlike the typed lookups around it.
      View realInputFlag = CommonUtils.findViewByIdRecursive(rootView, id);
      if (realInputFlag == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = CommonUtils.findViewByIdRecursive(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; another root class throws ClassCastException here,
      // even though every child was found.
      return new CommentFloatFragBinding((LinearLayout) rootView, actionButton, closeButton, commentBar, commentList, commentPost, inputLayout, realInput, realInputFlag, statusLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
