/*
 * Gives typed access to the views of the item_comment_detail_parent_comment layout. The inflate
 * overloads load that layout without attaching it, add it to a parent when asked, and hand the
 * root to bind. bind looks up twelve required views by ID and passes them, with the LinearLayout
 * root, to the constructor. It stops at the first view it cannot find and throws a
 * NullPointerException naming that view's resource ID, so any binding bind returns has all twelve
 * fields set.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import elritix.io.component.widget.CustomBoldTextView;

public final class CommentItemBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView avatarLevel;

  @NonNull
  public final ConstraintLayout comment;

  @NonNull
  public final CustomBoldTextView content;

  @NonNull
  public final AppCompatTextView likeNum;

  @NonNull
  public final TextView me;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView paragraph;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatImageButton more;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView userLevel;

  /**
   * Stores each argument without checking it; bind is the path that makes sure every view is
   * non-null and was found under the same root.
   */
  public CommentItemBinding3(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull AppCompatImageView avatarLevel, @NonNull ConstraintLayout comment,
      @NonNull CustomBoldTextView content, @NonNull AppCompatTextView likeNum, @NonNull TextView me,
      @NonNull TextView name, @NonNull TextView paragraph, @NonNull TextView time,
      @NonNull AppCompatImageButton more, @NonNull View divider,
      @NonNull AppCompatImageView userLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLevel = avatarLevel;
    this.comment = comment;
    this.content = content;
    this.likeNum = likeNum;
    this.me = me;
    this.name = name;
    this.paragraph = paragraph;
    this.time = time;
    this.more = more;
    this.divider = divider;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    // Returns the LinearLayout passed to the constructor, the top view of the inflated item, so
    // adding it to a container adds the whole comment.
    return rootView;
  }

  @NonNull
  public static CommentItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and with no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding3 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches: the inflated root is added to parent as its last child before bind runs.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CommentItemBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so parent only shapes the layout params and the
    // addView below does the attaching. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_comment_detail_parent_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding3 bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id is set before each lookup, so on a break it still holds the ID that failed. For example,
    // if comment_item_content is absent, the throw reports R.id.comment_item_content. Because
    // lookups run in the order shown, only the first absent view is named.
    missingId: {
      id = R.id.comment_item_avatar;
      CircleImageView avatar = CommonUtils.findViewByIdRecursive(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_item_avatar_level;
      AppCompatImageView avatarLevel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (avatarLevel == null) {
        break missingId;
      }

      id = R.id.comment_item_comment;
      ConstraintLayout comment = CommonUtils.findViewByIdRecursive(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_item_content;
      CustomBoldTextView content = CommonUtils.findViewByIdRecursive(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.comment_item_like_num;
      AppCompatTextView likeNum = CommonUtils.findViewByIdRecursive(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.comment_item_me;
      TextView me = CommonUtils.findViewByIdRecursive(rootView, id);
      if (me == null) {
        break missingId;
      }

      id = R.id.comment_item_name;
      TextView name = CommonUtils.findViewByIdRecursive(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.comment_item_paragraph;
      TextView paragraph = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paragraph == null) {
        break missingId;
      }

      id = R.id.comment_item_time;
      TextView time = CommonUtils.findViewByIdRecursive(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.comment_more;
      AppCompatImageButton more = CommonUtils.findViewByIdRecursive(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = CommonUtils.findViewByIdRecursive(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.user_level_iv;
      AppCompatImageView userLevel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or a ClassCastException
      // follows.
      return new CommentItemBinding3((LinearLayout) rootView, avatar, avatarLevel, comment, content,
          likeNum, me, name, paragraph, time, more, divider, userLevel);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
