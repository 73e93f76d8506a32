/*
 * A view binding for the book_info_dialog layout. The inflate methods inflate the layout and hand
 * the root to bind. bind finds all ten child views by id, then builds the binding with their
 * references and the root. Callers reach the views through the public final fields and the root
 * through getRoot.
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
 * Binds the library book info sheet: cover, name, info, last update and its action rows.
 */
public final class BookInfoDialogBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bookInfo;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView lastUpdateTime;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvJumpToBottom;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final TextView tvMoveToOtherCollection;

  @NonNull
  public final TextView tvRemoveLibrary;

  @NonNull
  public final TextView tvShare;

  private BookInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bookInfo, @NonNull TextView bookName, @NonNull ImageView ivCover, @NonNull TextView lastUpdateTime, @NonNull TextView tvDownload, @NonNull TextView tvJumpToBottom, @NonNull TextView tvKeyword, @NonNull TextView tvMoveToOtherCollection, @NonNull TextView tvRemoveLibrary, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.bookInfo = bookInfo;
    this.bookName = bookName;
    this.ivCover = ivCover;
    this.lastUpdateTime = lastUpdateTime;
    this.tvDownload = tvDownload;
    this.tvJumpToBottom = tvJumpToBottom;
    this.tvKeyword = tvKeyword;
    this.tvMoveToOtherCollection = tvMoveToOtherCollection;
    this.tvRemoveLibrary = tvRemoveLibrary;
    this.tvShare = tvShare;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and does not attach, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookInfoDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. bind needs
    // that root. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.book_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static BookInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup, so after a break it still holds the id that failed. For
    // example, if book_info and book_name are found but iv_cover is not, id is R.id.iv_cover. The
    // return inside the block is the only way out without a break.
    missingId: {
      id = R.id.book_info;
      TextView bookInfo = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = CommonUtils.findViewByIdRecursive(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.last_update_time;
      TextView lastUpdateTime = CommonUtils.findViewByIdRecursive(rootView, id);
      if (lastUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_jump_to_bottom;
      TextView tvJumpToBottom = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvJumpToBottom == null) {
        break missingId;
      }

      id = R.id.tv_keyword;
      TextView tvKeyword = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.tv_move_to_other_collection;
      TextView tvMoveToOtherCollection = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvMoveToOtherCollection == null) {
        break missingId;
      }

      id = R.id.tv_remove_library;
      TextView tvRemoveLibrary = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvRemoveLibrary == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new BookInfoDialogBinding((LinearLayout) rootView, bookInfo, bookName, ivCover, lastUpdateTime, tvDownload, tvJumpToBottom, tvKeyword, tvMoveToOtherCollection, tvRemoveLibrary, tvShare);
    }
    // getResourceName returns the full name, in the form package:type/entry, and that name is
    // added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
