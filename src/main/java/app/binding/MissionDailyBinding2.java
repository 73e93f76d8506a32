/*
 * Binds a daily-mission row whose ConstraintLayout root must hold four IDs, of which only a name
 * TextView and a ShapeableImageView are kept. bind checks the IDs in order and throws on the first
 * absent one; otherwise it casts the root and constructs the binding, and getRoot returns that
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;

public final class MissionDailyBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView missionDailyName;

  @NonNull
  public final ShapeableImageView pointStoreView;

  /**
   * The name view comes before the root here, unlike the other bindings, so positional callers
   * must follow this order.
   */
  public MissionDailyBinding2(@NonNull TextView missionDailyName,
      @NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView pointStoreView) {
    this.rootView = rootView;
    this.missionDailyName = missionDailyName;
    this.pointStoreView = pointStoreView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionDailyBinding2 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // mission_daily_button and mission_point_store must exist or bind throws, though neither
      // reaches the constructor.
      id = R.id.mission_daily_button;
      ConstraintLayout missionDailyButton = ViewBindings.findChildViewById(rootView, id);
      if (missionDailyButton == null) {
        break missingId;
      }

      id = R.id.mission_daily_name;
      TextView missionDailyName = ViewBindings.findChildViewById(rootView, id);
      if (missionDailyName == null) {
        break missingId;
      }

      id = R.id.mission_point_store;
      AppCompatTextView missionPointStore = ViewBindings.findChildViewById(rootView, id);
      if (missionPointStore == null) {
        break missingId;
      }

      // The ID is mission_point_store_view while the field is pointStoreView; the pairing is kept
      // only by this line.
      id = R.id.mission_point_store_view;
      ShapeableImageView pointStoreView = ViewBindings.findChildViewById(rootView, id);
      if (pointStoreView == null) {
        break missingId;
      }

      return new MissionDailyBinding2(missionDailyName, (ConstraintLayout) rootView, pointStoreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
