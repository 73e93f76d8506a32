/*
 * Binds a comment list item, checking eight required child views but keeping only the time label,
 * the guide image and the root. bind casts the root first, then walks the ids in order and throws,
 * naming the first missing one. The found root is passed as both rootView and itemLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import elritix.io.component.widget.CustomBoldTextView;

import app.util3.CommonUtils;

@SuppressWarnings("unused")
public final class CommentItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView whenever the instance comes from bind.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView guide;

  /**
   * The parameters come in a different order from the fields: guide and time first, then the root
   * and the item layout. Swapping the two ConstraintLayout arguments gives no compile error, since
   * they share a type.
   */
  public CommentItemBinding2(@NonNull ImageView guide, @NonNull TextView time,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.time = time;
    this.guide = guide;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout itemLayout_ = (ConstraintLayout) rootView;

      // The avatar, comment block, content, like count, name and more button must exist for bind
      // to succeed, yet none of them is stored.
      id = R.id.comment_item_avatar;
      CircleImageView commentItemAvatar = (CircleImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentItemAvatar == null) {
        break missingId;
      }

      id = R.id.comment_item_comment;
      ConstraintLayout commentItemComment = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentItemComment == null) {
        break missingId;
      }

      id = R.id.comment_item_content;
      CustomBoldTextView commentItemContent = (CustomBoldTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentItemContent == null) {
        break missingId;
      }

      id = R.id.comment_item_like_num;
      AppCompatTextView commentItemLikeNum = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentItemLikeNum == null) {
        break missingId;
      }

      id = R.id.comment_item_name;
      TextView commentItemName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentItemName == null) {
        break missingId;
      }

      id = R.id.comment_item_time;
      TextView time = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.comment_more;
      AppCompatImageButton commentMore = (AppCompatImageButton) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentMore == null) {
        break missingId;
      }

      id = R.id.iv_comment_guide;
      ImageView guide = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // The argument order matches the constructor: guide, then time, then the root twice.
      return new CommentItemBinding2(guide, time, itemLayout_, itemLayout_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
