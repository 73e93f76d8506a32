/*
 * Binds a CoordinatorLayout root that holds a fragment container and a bottom navigation view,
 * keeping only the navigation. bind throws, naming the first required ID it cannot find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;
import com.fentalix.app.widgets.bottomnavigation.LottieBottomNav;

public final class MainHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LottieBottomNav navigation;

  public MainHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull LottieBottomNav navigation) {
    this.rootView = rootView;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every ID is present.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      // The fragment container must exist for bind to succeed, but no field keeps it.
      id = R.id.main_home_container;
      FragmentContainerView mainHomeContainer = CommonUtils.findViewByIdRecursive(rootView, id);
      if (mainHomeContainer == null) {
        break missingId;
      }

      id = R.id.main_home_navigation;
      LottieBottomNav navigation = CommonUtils.findViewByIdRecursive(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new MainHomeBinding(rootLayout, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
