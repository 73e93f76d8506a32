/*
 * Creates a binding for the home recommend banner layout, a FrameLayout root that wraps one
 * RecommendBannerView. It either inflates home_recommend_banner or binds a view already inflated.
 * Both inflate overloads end in bind, which throws naming home_recommend_banner when that child is
 * not found.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;
import com.fentalix.app.widgets.RecommendBannerView;

import app.util3.CommonUtils;

public final class RecommendBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecommendBannerView homeRecommendBanner;

  public RecommendBannerBinding(@NonNull FrameLayout rootView,
      @NonNull RecommendBannerView homeRecommendBanner) {
    this.rootView = rootView;
    this.homeRecommendBanner = homeRecommendBanner;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView below adds the root only when asked,
    // which needs a non-null parent, and bind then runs on the root whether or not it was
    // attached.
    View root = inflater.inflate(R.layout.home_recommend_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_recommend_banner;
      RecommendBannerView homeRecommendBanner = (RecommendBannerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (homeRecommendBanner == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a non-FrameLayout root with the banner present fails
      // with ClassCastException.
      return new RecommendBannerBinding((FrameLayout) rootView, homeRecommendBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
