/*
 * Binds a comment editor layout: a count label, an input field, a submit label, two divider views,
 * and a paragraph area with its text and container. bind checks eight IDs in a fixed order under
 * the given root and throws on the first missing one. Only then does it cast the root to
 * ConstraintLayout and build the binding. The count-limit label must exist but is not kept.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class CommentEditBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names drop the edit part of their IDs: commentCount, commentInput and commentSubmit come
   * from comment_edit_count, comment_edit_input and comment_edit_submit.
   */
  @NonNull
  public final TextView commentCount;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final TextView commentSubmit;

  /**
   * Typed only as View, like paragraphLine, so the dividers under line and paragraph_line may be
   * any view class and their lookups carry no cast that could fail.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView paragraphContent;

  @NonNull
  public final LinearLayout paragraphContentRoot;

  @NonNull
  public final View paragraphLine;

  public CommentEditBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView commentCount,
      @NonNull EditText commentInput, @NonNull TextView commentSubmit, @NonNull View line,
      @NonNull TextView paragraphContent, @NonNull LinearLayout paragraphContentRoot,
      @NonNull View paragraphLine) {
    this.rootView = rootView;
    this.commentCount = commentCount;
    this.commentInput = commentInput;
    this.commentSubmit = commentSubmit;
    this.line = line;
    this.paragraphContent = paragraphContent;
    this.paragraphContentRoot = paragraphContentRoot;
    this.paragraphLine = paragraphLine;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentEditBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below; if both comment_edit_input and paragraph_content are absent,
    // id still holds comment_edit_input at the break, so only that name is reported.
    missingId: {
      id = R.id.comment_edit_count;
      TextView commentCount = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_edit_count_limit;
      TextView commentEditCountLimit = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentEditCountLimit == null) {
        break missingId;
      }

      id = R.id.comment_edit_input;
      EditText commentInput = (EditText) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_edit_submit;
      TextView commentSubmit = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (commentSubmit == null) {
        break missingId;
      }

      id = R.id.line;
      View line = CommonUtils.findViewByIdRecursive(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.paragraph_content;
      TextView paragraphContent = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (paragraphContent == null) {
        break missingId;
      }

      id = R.id.paragraph_content_root;
      LinearLayout paragraphContentRoot = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (paragraphContentRoot == null) {
        break missingId;
      }

      id = R.id.paragraph_line;
      View paragraphLine = CommonUtils.findViewByIdRecursive(rootView, id);
      if (paragraphLine == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two same-typed TextView
      // or View arguments would still compile but bind the wrong views.
      return new CommentEditBinding2((ConstraintLayout) rootView, commentCount, commentInput,
          commentSubmit, line, paragraphContent, paragraphContentRoot, paragraphLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
