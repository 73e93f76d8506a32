/*
 * Holds the views of the dialog_share_layout layout: a LinearLayoutCompat root and its close,
 * copy-link and share buttons. inflate turns the layout into views and passes the root to bind.
 * bind looks up the three buttons in a fixed order and returns a binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the share dialog: close, share and copy-link buttons.
 */
public final class DialogShareLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView copyLinkButton;

  @NonNull
  public final TextView shareButton;

  /**
   * Private, so instances come only from bind, after each button has been found.
   */
  private DialogShareLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView closeButton, @NonNull TextView copyLinkButton, @NonNull TextView shareButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.copyLinkButton = copyLinkButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind gets the dialog's root and not
    // the parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static DialogShareLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read after the labelled block, so the message names the
    // button that was not found. Ids are tried alphabetically, so with several missing the first
    // by name is reported.
    int id;
    missingId: {
      id = R.id.close_button;
      TextView closeButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.copy_link_button;
      TextView copyLinkButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (copyLinkButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; another class throws ClassCastException here.
      return new DialogShareLayoutBinding((LinearLayoutCompat) rootView, closeButton, copyLinkButton, shareButton);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
