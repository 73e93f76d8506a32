/*
 * Holds the views of the dialog_language_select layout: a ConstraintLayout root, a close button
 * and the language list. inflate inflates the layout and passes the root to bind. bind finds both
 * children through CommonUtils.findViewByIdRecursive and builds the binding only when both exist.
 * If one is missing, it throws naming that id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;

/**
 * Binds the language dialog: close button and language list.
 */
public final class DialogLanguageSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so each instance has come through bind's null checks.
   */
  private DialogLanguageSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageSelectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned view as the dialog's root.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static DialogLanguageSelectBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it names the missing view. close_button is
    // checked before recycler_view, so if both are missing only close_button is reported.
    int id;
    missingId: {
      id = R.id.close_button;
      TextView closeButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other class throws ClassCastException here.
      return new DialogLanguageSelectBinding((ConstraintLayout) rootView, closeButton, recyclerView);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
