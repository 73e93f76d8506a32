/*
 * Binds a reduced view of the story development layout and keeps only the emoji, the StarView
 * rating and the submit text. bind still checks all seven story development ids, in the same set
 * and order that StoryDevelopmentRatingBinding uses, and throws naming the first missing one. A
 * layout that lacks the unused ll, rl or title views therefore cannot be bound here.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import com.fentalix.app.ui.bookdetail.StarView;
import androidx.viewbinding.ViewBinding;

public final class StoryDevelopmentSimpleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView emoji;

  public final StarView rating;

  public final TextView submit;

  /**
   * Takes three child views; the four other views that bind checks are dropped after their null
   * checks.
   */
  public StoryDevelopmentSimpleBinding(ConstraintLayout rootView,
      AppCompatImageView emoji, StarView rating, TextView submit) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.rating = rating;
    this.submit = submit;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static StoryDevelopmentSimpleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.story_development_emoji;
      AppCompatImageView emoji = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.story_development_ll;
      LinearLayout ll = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.story_development_rating;
      StarView rating = (StarView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // rl and the two title lookups below are only checked; any one of them missing, or of the
      // wrong type, stops bind.
      id = R.id.story_development_rl;
      RelativeLayout rl = (RelativeLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.story_development_title;
      TextView storyDevelopmentTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (storyDevelopmentTitle == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after all seven checks, so the cast fails only when
      // every child exists but the root is another type.
      return new StoryDevelopmentSimpleBinding((ConstraintLayout) rootView, emoji, rating, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
