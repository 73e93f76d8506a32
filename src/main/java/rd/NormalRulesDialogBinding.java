/*
 * Inflates the rules dialog and binds a title, the rules text and a close control, which is held
 * only as a plain View. The inflate overloads reach bind. bind looks the three ids up in order and
 * throws a NullPointerException naming the first one absent, so a returned binding always has
 * every field set.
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
 * Binds the rules dialog: title, rules text and close button.
 */
public final class NormalRulesDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View ruleClose;

  @NonNull
  public final TextView ruleDesc;

  @NonNull
  public final TextView ruleTitle;

  /**
   * Private; bind is the only path to an instance.
   */
  private NormalRulesDialogBinding(@NonNull LinearLayout rootView, @NonNull View ruleClose, @NonNull TextView ruleDesc, @NonNull TextView ruleTitle) {
    this.rootView = rootView;
    this.ruleClose = ruleClose;
    this.ruleDesc = ruleDesc;
    this.ruleTitle = ruleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalRulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalRulesDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; addView afterward keeps bind on the same root, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.normal_rules_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static NormalRulesDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id left on that lookup; rule_close is checked first,
    // rule_title last.
    missingId: {
      id = R.id.rule_close;
      View ruleClose = CommonUtils.findViewByIdRecursive(rootView, id);
      if (ruleClose == null) {
        break missingId;
      }

      id = R.id.rule_desc;
      TextView ruleDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (ruleDesc == null) {
        break missingId;
      }

      id = R.id.rule_title;
      TextView ruleTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (ruleTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new NormalRulesDialogBinding((LinearLayout) rootView, ruleClose, ruleDesc, ruleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
