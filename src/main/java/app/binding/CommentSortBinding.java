/*
 * Binds the three text views of an inflated comment-sort row to typed fields, so callers can read
 * them without looking them up again. Each inflate overload ends in the three-argument one, which
 * inflates R.layout.item_comment_detail_reply_title, attaches it if asked, and hands the new view
 * to bind. bind looks up each required id in order. It then either builds the binding or throws,
 * naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class CommentSortBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView commentSortLatest;

  @NonNull
  public final AppCompatTextView commentSortLiked;

  @NonNull
  public final AppCompatTextView commentsSize;

  public CommentSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView commentSortLatest, @NonNull AppCompatTextView commentSortLiked,
      @NonNull AppCompatTextView commentsSize) {
    this.rootView = rootView;
    this.commentSortLatest = commentSortLatest;
    this.commentSortLiked = commentSortLiked;
    this.commentsSize = commentsSize;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSortBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a parent and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentSortBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches, so parent must be non-null here for addView to work.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CommentSortBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, because inflate with attach set returns the parent
    // rather than the new view, and bind needs the new view; addView below does the attaching
    // instead.
    View root = inflater.inflate(R.layout.item_comment_detail_reply_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentSortBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still set, which skips the return and
    // reaches the throw; a full match returns from inside the block.
    missingId: {
      id = R.id.comment_sort_latest;
      AppCompatTextView commentSortLatest = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentSortLatest == null) {
        break missingId;
      }

      id = R.id.comment_sort_liked;
      AppCompatTextView commentSortLiked = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentSortLiked == null) {
        break missingId;
      }

      id = R.id.comments_size;
      AppCompatTextView commentsSize = CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentsSize == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException even after all three lookups succeed.
      return new CommentSortBinding((ConstraintLayout) rootView, commentSortLatest, commentSortLiked,
          commentsSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
