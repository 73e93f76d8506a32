/*
 * Binds a privacy consent layout and keeps its agree label, description and disagree label. bind
 * checks five IDs in order and throws naming the first missing one. The privacy group and title
 * must exist but are not stored. The root is cast to ConstraintLayout only once all five are
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class PrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyAgree;

  @NonNull
  public final TextView privacyDesc;

  @NonNull
  public final TextView privacyDisagree;

  public PrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView privacyAgree,
      @NonNull TextView privacyDesc, @NonNull TextView privacyDisagree) {
    this.rootView = rootView;
    this.privacyAgree = privacyAgree;
    this.privacyDesc = privacyDesc;
    this.privacyDisagree = privacyDisagree;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Check order decides which name is reported: with both privacy_desc and privacy_title
    // missing, the break happens at privacy_desc, the second lookup, so only that ID appears in
    // the message.
    missingId: {
      id = R.id.privacy_agree;
      TextView privacyAgree = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (privacyAgree == null) {
        break missingId;
      }

      id = R.id.privacy_desc;
      TextView privacyDesc = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (privacyDesc == null) {
        break missingId;
      }

      id = R.id.privacy_disagree;
      TextView privacyDisagree = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (privacyDisagree == null) {
        break missingId;
      }

      id = R.id.privacy_group;
      // The view under privacy_group is cast to ConstraintLayout, so a view of another class under
      // that ID fails with ClassCastException rather than the missing-view message.
      ConstraintLayout privacyGroup = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (privacyGroup == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      TextView privacyTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      return new PrivacyBinding((ConstraintLayout) rootView, privacyAgree, privacyDesc,
          privacyDisagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
