/*
 * Inflates the item_comment_left_layout tree, or wraps one already inflated, and keeps its root
 * LinearLayout and seven child views in final fields. Both inflate overloads end in bind, which is
 * the only caller of the private constructor, so every instance comes from a full set of
 * successful lookups. Callers then read the fields instead of searching the tree again, and
 * getRoot returns the view that bind was given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds one comment in the floating comment list, written by another user: avatar, name, text, time, vote, report and delete.
 */
public final class ItemCommentLeftLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView commentAvatar;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentDelete;

  @NonNull
  public final TextView commentName;

  @NonNull
  public final TextView commentReport;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final TextView commentVote;

  private ItemCommentLeftLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView commentAvatar, @NonNull TextView commentContent, @NonNull TextView commentDelete, @NonNull TextView commentName, @NonNull TextView commentReport, @NonNull TextView commentTime, @NonNull TextView commentVote) {
    this.rootView = rootView;
    this.commentAvatar = commentAvatar;
    this.commentContent = commentContent;
    this.commentDelete = commentDelete;
    this.commentName = commentName;
    this.commentReport = commentReport;
    this.commentTime = commentTime;
    this.commentVote = commentVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater drops the root's own layout_ attributes and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentLeftLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the parent build the root's layout
    // params, and it makes inflate return the root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_comment_left_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static ItemCommentLeftLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores id before its lookup, so a break leaves id naming the first view not
      // found and skips the rest.
      id = R.id.comment_avatar;
      ImageView commentAvatar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_delete;
      TextView commentDelete = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentDelete == null) {
        break missingId;
      }

      id = R.id.comment_name;
      TextView commentName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentName == null) {
        break missingId;
      }

      id = R.id.comment_report;
      TextView commentReport = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentReport == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.comment_vote;
      TextView commentVote = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentVote == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException even when all
      // seven views exist.
      return new ItemCommentLeftLayoutBinding((LinearLayout) rootView, commentAvatar, commentContent, commentDelete, commentName, commentReport, commentTime, commentVote);
    }
    // Reached only through a break; for a missing comment_vote the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
