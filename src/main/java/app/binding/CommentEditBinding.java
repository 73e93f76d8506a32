/*
 * Wraps a ScrollView-rooted comment editor layout: bind resolves five required views, and the
 * constructor stores them together with the root for direct field access. If a view is missing,
 * bind stops with a NullPointerException whose message carries the resource name of the first ID
 * that was not found.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.fentalix.app.R;
import com.fentalix.app.ui.bookdetail.ScoreView;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class CommentEditBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatImageView commentEditClose;

  @NonNull
  public final TextView commentEditCount;

  @NonNull
  public final EditText commentEditInput;

  @NonNull
  public final TextView commentEditSubmit;

  @NonNull
  public final ScoreView scoreView;

  /**
   * Does not check its arguments, and trusts bind to have found every view.
   */
  public CommentEditBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView commentEditClose, @NonNull TextView commentEditCount,
      @NonNull EditText commentEditInput, @NonNull TextView commentEditSubmit,
      @NonNull ScoreView scoreView) {
    this.rootView = rootView;
    this.commentEditClose = commentEditClose;
    this.commentEditCount = commentEditCount;
    this.commentEditInput = commentEditInput;
    this.commentEditSubmit = commentEditSubmit;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public final ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentEditBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Lookups run in declaration order, so when several views are
    // absent only the first one is reported, for example comment_edit_close ahead of score_view.
    int id;
    missingId: {
      id = R.id.comment_edit_close;
      AppCompatImageView commentEditClose = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentEditClose == null) {
        break missingId;
      }

      id = R.id.comment_edit_count;
      TextView commentEditCount = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentEditCount == null) {
        break missingId;
      }

      id = R.id.comment_edit_input;
      EditText commentEditInput = (EditText) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentEditInput == null) {
        break missingId;
      }

      id = R.id.comment_edit_submit;
      TextView commentEditSubmit = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentEditSubmit == null) {
        break missingId;
      }

      id = R.id.score_view;
      ScoreView scoreView = (ScoreView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a wrong root type shows up as a
      // ClassCastException only when all five views exist.
      return new CommentEditBinding((ScrollView) rootView, commentEditClose, commentEditCount,
          commentEditInput, commentEditSubmit, scoreView);
    }
    // Turns the last tried ID into its package:type/entry name so that the exception says which
    // view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
