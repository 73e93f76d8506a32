/*
 * Binds an already inflated view whose root is a ConstraintLayout to typed fields for three image
 * views. bind checks four ids in order and throws on the first one missing. There is no inflate
 * method, so callers inflate the layout themselves and pass its root in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class EndBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView sendGift;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final AppCompatImageView vote;

  public EndBookBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView sendGift,
      @NonNull AppCompatImageView share, @NonNull AppCompatImageView vote) {
    this.rootView = rootView;
    this.sendGift = sendGift;
    this.share = share;
    this.vote = vote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // end_book_gift_tv is checked first and must be present as an AppCompatTextView, though the
      // binding keeps no reference to it.
      id = R.id.end_book_gift_tv;
      AppCompatTextView endBookGiftTv = CommonUtils.findViewByIdRecursive(rootView, id);
      if (endBookGiftTv == null) {
        break missingId;
      }

      id = R.id.end_book_send_gift;
      AppCompatImageView sendGift = CommonUtils.findViewByIdRecursive(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.end_book_share;
      AppCompatImageView share = CommonUtils.findViewByIdRecursive(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.end_book_vote;
      AppCompatImageView vote = CommonUtils.findViewByIdRecursive(rootView, id);
      if (vote == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, and any other type makes this cast throw
      // ClassCastException.
      return new EndBookBinding((ConstraintLayout) rootView, sendGift, share, vote);
    }
    // id still holds the lookup that broke out, so the message names that view. For example, it
    // names end_book_share when only the share icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
