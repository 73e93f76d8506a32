/*
 * Binds the notification_active_list_item layout: a title and a description in FolderTextViews, an
 * image, two time labels, a hint, a divider line, a show-more label and an action-more image.
 * inflate loads the layout without attaching it, adds it to parent when asked, and passes the root
 * to bind. bind looks up eleven IDs in order and builds the binding only when all are found. The
 * first absent ID ends bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.ui.bookdetail.FolderTextView;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionMore;

  /**
   * Found by R.id.cl_content, not by an ID named content.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FolderTextView desc;

  @NonNull
  public final AppCompatTextView hint;

  @NonNull
  public final ShapeableImageView img;

  /**
   * Typed as plain View, so a view of any type with ID item_message_line satisfies bind.
   */
  @NonNull
  public final View line;

  /**
   * timeStamp (item_message_time_stamp) and createTime (message_create_time) are separate views
   * with different IDs and types.
   */
  @NonNull
  public final AppCompatTextView timeStamp;

  @NonNull
  public final FolderTextView title;

  @NonNull
  public final TextView createTime;

  /**
   * Found by R.id.message_top; it is a different view from the ConstraintLayout root.
   */
  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TextView showMore;

  /**
   * Stores each argument unchecked. The argument order must match the field order expected by
   * bind's constructor call, since several arguments share a type.
   */
  public MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionMore,
      @NonNull ConstraintLayout content, @NonNull FolderTextView desc,
      @NonNull AppCompatTextView hint, @NonNull ShapeableImageView img, @NonNull View line,
      @NonNull AppCompatTextView timeStamp, @NonNull FolderTextView title,
      @NonNull TextView createTime, @NonNull ConstraintLayout top, @NonNull TextView showMore) {
    this.rootView = rootView;
    this.actionMore = actionMore;
    this.content = content;
    this.desc = desc;
    this.hint = hint;
    this.img = img;
    this.line = line;
    this.timeStamp = timeStamp;
    this.title = title;
    this.createTime = createTime;
    this.top = top;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater always gets false; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.notification_active_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id tracks the current lookup, so a break leaves it naming the failed view. For example, a
    // layout missing show_more passes the ten earlier lookups and reports show_more.
    missingId: {
      id = R.id.action_more;
      ImageView actionMore = CommonUtils.findViewByIdRecursive(rootView, id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout content = CommonUtils.findViewByIdRecursive(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      FolderTextView desc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatTextView hint = CommonUtils.findViewByIdRecursive(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.item_message_img;
      ShapeableImageView img = CommonUtils.findViewByIdRecursive(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_message_line;
      View line = CommonUtils.findViewByIdRecursive(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.item_message_time_stamp;
      AppCompatTextView timeStamp = CommonUtils.findViewByIdRecursive(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      FolderTextView title = CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message_create_time;
      TextView createTime = CommonUtils.findViewByIdRecursive(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.message_top;
      ConstraintLayout top = CommonUtils.findViewByIdRecursive(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = CommonUtils.findViewByIdRecursive(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root must be a ConstraintLayout, or
      // the cast throws a ClassCastException.
      return new MessageItemBinding((ConstraintLayout) rootView, actionMore, content, desc, hint,
          img, line, timeStamp, title, createTime, top, showMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
