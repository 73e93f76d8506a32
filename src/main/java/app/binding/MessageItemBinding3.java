/*
 * Binds a message list item: a ConstraintLayout root with a more-actions image, two inner
 * ConstraintLayouts and four text views for title, description, hint and creation time. bind finds
 * the seven views by ID in order and breaks to a NullPointerException naming the first that is
 * absent. When all are present it casts the root and passes everything to the constructor, and
 * getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class MessageItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionMore;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView itemMessageDesc;

  @NonNull
  public final AppCompatTextView itemMessageHint;

  @NonNull
  public final TextView itemMessageTitle;

  @NonNull
  public final TextView messageCreateTime;

  @NonNull
  public final ConstraintLayout messageViewMore;

  /**
   * Takes the root first and then the seven children in field order; nothing here checks them for
   * null.
   */
  public MessageItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView actionMore,
      @NonNull ConstraintLayout content, @NonNull TextView itemMessageDesc,
      @NonNull AppCompatTextView itemMessageHint, @NonNull TextView itemMessageTitle,
      @NonNull TextView messageCreateTime, @NonNull ConstraintLayout messageViewMore) {
    this.rootView = rootView;
    this.actionMore = actionMore;
    this.content = content;
    this.itemMessageDesc = itemMessageDesc;
    this.itemMessageHint = itemMessageHint;
    this.itemMessageTitle = itemMessageTitle;
    this.messageCreateTime = messageCreateTime;
    this.messageViewMore = messageViewMore;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding3 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.action_more;
      ImageView actionMore = ViewBindings.findChildViewById(rootView, id);
      if (actionMore == null) {
        break missingId;
      }

      // The field is content but the ID is cl_content, so a rename on either side must keep this
      // pairing or bind throws.
      id = R.id.cl_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      TextView itemMessageDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageDesc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatTextView itemMessageHint = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageHint == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      TextView itemMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageTitle == null) {
        break missingId;
      }

      id = R.id.message_create_time;
      TextView messageCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (messageCreateTime == null) {
        break missingId;
      }

      // Looked up as a ConstraintLayout, so a layout that gives this ID a different view class
      // fails with ClassCastException rather than the missing-ID error.
      id = R.id.message_view_more;
      ConstraintLayout messageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (messageViewMore == null) {
        break missingId;
      }

      // Casting the root only here means a non-ConstraintLayout root still passes all seven
      // lookups before failing.
      return new MessageItemBinding3((ConstraintLayout) rootView, actionMore, content,
          itemMessageDesc, itemMessageHint, itemMessageTitle, messageCreateTime, messageViewMore);
    }
    // id still holds the last ID tried, so the message names exactly the view that broke out; e.g.
    // a missing message_create_time ends in id/message_create_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
