/*
 * Wraps a LinearLayout that holds a PlainTextView content and a TextView title. bind casts the
 * root and looks up the two children by id. It throws with the resource name of the first id that
 * gives null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import group.deny.reader.widget.PlainTextView;

import app.util3.CommonUtils;

public final class RecommendChapterBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * When the holder is built by bind, this is the same object as rootView, since bind passes the
   * cast root for both.
   */
  public final LinearLayout body;

  public final PlainTextView content;

  public final TextView title;

  public RecommendChapterBinding(LinearLayout rootView, LinearLayout body,
      PlainTextView content, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.content = content;
    this.title = title;
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }

  public static RecommendChapterBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
      // before any lookup.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;

      id = R.id.recommend_book_chapter_content;
      PlainTextView content = (PlainTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter_title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RecommendChapterBinding((LinearLayout) rootView, rootLinearLayout, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
