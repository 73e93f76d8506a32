/*
 * Binds a story development rating panel: an emoji image, a StarView rating, its RelativeLayout
 * container, two titles and a submit text. bind checks seven ids in turn and throws at the first
 * missing one. The story_development_ll LinearLayout is required but not stored.
 * StoryDevelopmentSimpleBinding checks the same seven ids, so one layout can satisfy both.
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

public final class StoryDevelopmentRatingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView emoji;

  public final StarView rating;

  public final RelativeLayout ratingLayout;

  /**
   * Filled from story_development_title, while title below comes from the unprefixed R.id.title;
   * bind requires both to exist.
   */
  public final TextView developmentTitle;

  public final TextView submit;

  public final TextView title;

  /**
   * developmentTitle, submit and title are all TextView and sit next to each other, so their order
   * here must match the call in bind.
   */
  public StoryDevelopmentRatingBinding(ConstraintLayout rootView,
      AppCompatImageView emoji, StarView rating,
      RelativeLayout ratingLayout, TextView developmentTitle,
      TextView submit, TextView title) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.rating = rating;
    this.ratingLayout = ratingLayout;
    this.developmentTitle = developmentTitle;
    this.submit = submit;
    this.title = title;
  }

  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static StoryDevelopmentRatingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.story_development_emoji;
      AppCompatImageView emoji = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      // Checked only; the LinearLayout cast still throws if the view with this id is of another
      // type.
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

      id = R.id.story_development_rl;
      RelativeLayout ratingLayout = (RelativeLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.story_development_title;
      TextView developmentTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (developmentTitle == null) {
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

      // Reached only when all seven lookups returned non-null; the root becomes the
      // ConstraintLayout field.
      return new StoryDevelopmentRatingBinding((ConstraintLayout) rootView, emoji, rating,
          ratingLayout, developmentTitle, submit, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
