/*
 * Inflates or binds the notification_book_list_item layout and exposes eleven of its child views
 * through final fields. Both inflate overloads end in bind, which looks up thirteen ids in a fixed
 * order. If one is not found, it throws NullPointerException carrying that id's resource name. The
 * book-info container and the cover card are among the ids that must be present. Callers read the
 * fields directly; no code here sets text or images.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;
import com.fentalix.app.ui.bookdetail.FolderTextView;

import androidx.viewbinding.ViewBinding;

public final class MessageItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionMore;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FolderTextView itemMessageDesc;

  @NonNull
  public final AppCompatTextView itemMessageHint;

  @NonNull
  public final FolderTextView itemMessageTitle;

  @NonNull
  public final ImageView messageBookCover;

  @NonNull
  public final TextView messageBookTitle;

  @NonNull
  public final TextView messageCreateTime;

  @NonNull
  public final TextView messageMore;

  @NonNull
  public final AppCompatTextView tvTotalPv;

  /**
   * The parameter order matches the field order and the order in which bind passes the views.
   * Swapping two arguments of the same type, such as the two FolderTextViews or the three
   * TextViews, would still compile but would cross the fields.
   */
  public MessageItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView actionMore,
      @NonNull AppCompatTextView bookScore, @NonNull ConstraintLayout clContent,
      @NonNull FolderTextView itemMessageDesc, @NonNull AppCompatTextView itemMessageHint,
      @NonNull FolderTextView itemMessageTitle, @NonNull ImageView messageBookCover,
      @NonNull TextView messageBookTitle, @NonNull TextView messageCreateTime,
      @NonNull TextView messageMore, @NonNull AppCompatTextView tvTotalPv) {
    this.rootView = rootView;
    this.actionMore = actionMore;
    this.bookScore = bookScore;
    this.clContent = clContent;
    this.itemMessageDesc = itemMessageDesc;
    this.itemMessageHint = itemMessageHint;
    this.itemMessageTitle = itemMessageTitle;
    this.messageBookCover = messageBookCover;
    this.messageBookTitle = messageBookTitle;
    this.messageCreateTime = messageCreateTime;
    this.messageMore = messageMore;
    this.tvTotalPv = tvTotalPv;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps root as the new row rather than the parent, which bind
    // needs; when attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.notification_book_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // The order of checks decides which id is reported: a layout missing both cl_content and
    // tv_total_pv reports cl_content, since it is looked up third and tv_total_pv last.
    missingId: {
      id = R.id.action_more;
      ImageView actionMore = CommonUtils.findViewByIdRecursive(rootView, id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.book_score;
      AppCompatTextView bookScore = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // item_book_info and item_message_book_cv must both be found for bind to succeed; either one
      // absent ends the lookups here with its id reported.
      id = R.id.item_book_info;
      ConstraintLayout itemBookInfo = CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemBookInfo == null) {
        break missingId;
      }

      id = R.id.item_message_book_cv;
      CardView itemMessageBookCv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemMessageBookCv == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      FolderTextView itemMessageDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemMessageDesc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatTextView itemMessageHint = CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemMessageHint == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      FolderTextView itemMessageTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (itemMessageTitle == null) {
        break missingId;
      }

      id = R.id.message_book_cover;
      ImageView messageBookCover = CommonUtils.findViewByIdRecursive(rootView, id);
      if (messageBookCover == null) {
        break missingId;
      }

      id = R.id.message_book_title;
      TextView messageBookTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (messageBookTitle == null) {
        break missingId;
      }

      id = R.id.message_create_time;
      TextView messageCreateTime = CommonUtils.findViewByIdRecursive(rootView, id);
      if (messageCreateTime == null) {
        break missingId;
      }

      id = R.id.message_more;
      TextView messageMore = CommonUtils.findViewByIdRecursive(rootView, id);
      if (messageMore == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView tvTotalPv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvTotalPv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view is another type throws
      // ClassCastException here even when every id was found.
      return new MessageItemBinding2((ConstraintLayout) rootView, actionMore, bookScore, clContent,
          itemMessageDesc, itemMessageHint, itemMessageTitle, messageBookCover, messageBookTitle,
          messageCreateTime, messageMore, tvTotalPv);
    }
    // A layout without message_more yields "Missing required view with ID:
    // com.fentalix.app:id/message_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
