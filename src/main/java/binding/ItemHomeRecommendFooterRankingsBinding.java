/*
 * Holds the FrameLayout root and the rankings button of a home rankings footer. There is no
 * inflate method: bind takes an already inflated view, finds the button and builds the binding.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

/**
 * Footer of the home rankings: one button that opens all rankings.
 */
public final class ItemHomeRecommendFooterRankingsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView rankingsButton;

  /**
   * The constructor is public and does no lookup, so it does not check that the button lies inside
   * the root.
   */
  public ItemHomeRecommendFooterRankingsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rankingsButton) {
    this.rootView = rootView;
    this.rankingsButton = rankingsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendFooterRankingsBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches below the root only, so the id on the root itself
    // would not count.
    TextView rankingsButton = ViewBindings.findChildViewById(rootView, R.id.rankings_button);
    if (rankingsButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rankings_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout; another class throws ClassCastException once the button has
    // been found.
    return new ItemHomeRecommendFooterRankingsBinding((FrameLayout) rootView, rankingsButton);
  }
}
