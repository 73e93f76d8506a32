/*
 * Inflates the dialog layout with three text buttons, close, dismiss and watch-ad, and holds them
 * as final fields. The one-argument inflate delegates to the three-argument one. That method
 * inflates the root detached, adds it to the parent if asked, then calls bind. bind finds each
 * button by id in turn and throws a NullPointerException naming the first id that is absent.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the dialog offered when the reader banner ad is closed: close, watch an ad, or dismiss.
 */
public final class CloseBannerAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final TextView btnWatchAd;

  private CloseBannerAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnDismiss, @NonNull TextView btnWatchAd) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDismiss = btnDismiss;
    this.btnWatchAd = btnWatchAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseBannerAdBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false at inflation; adding the root afterward means bind sees the same root
    // whether or not it was attached.
    View root = inflater.inflate(R.layout.close_banner_ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static CloseBannerAdBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks past the constructor to the error path with id still set to that
    // lookup; a layout lacking btn_dismiss throws after btn_close has been found.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      TextView btnDismiss = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_watch_ad;
      TextView btnWatchAd = CommonUtils.findViewByIdRecursive(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CloseBannerAdBinding((LinearLayout) rootView, btnClose, btnDismiss, btnWatchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
