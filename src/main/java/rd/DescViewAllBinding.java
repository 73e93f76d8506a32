/*
 * Inflates the dialog that shows a full intro and binds four children: a close button, a
 * ConstraintLayout with a night-mode id, the intro text and a view-all text. Both inflate
 * overloads reach bind, which fetches the children by id one after another. The first null result
 * ends the chain, and the id still held becomes a resource name in the thrown
 * NullPointerException.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the dialog that shows a whole book intro.
 */
public final class DescViewAllBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ConstraintLayout clNightMode;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Private; only bind creates instances, after confirming every view exists.
   */
  private DescViewAllBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClose, @NonNull ConstraintLayout clNightMode, @NonNull TextView tvDesc, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clNightMode = clNightMode;
    this.tvDesc = tvDesc;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescViewAllBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is added to the parent only after inflating, so bind always receives the inflated
    // root; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.desc_view_all_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static DescViewAllBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error message: with both tv_desc and tv_view_all missing, the
    // exception names tv_desc.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cl_night_mode;
      ConstraintLayout clNightMode = CommonUtils.findViewByIdRecursive(rootView, id);
      if (clNightMode == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, this one casts the root to FrameLayout; any other
      // root class throws ClassCastException.
      return new DescViewAllBinding((FrameLayout) rootView, btnClose, clNightMode, tvDesc, tvViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
