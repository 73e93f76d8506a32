/*
 * Inflates lottie_menu_item, or binds an existing instance of it: a ConstraintLayout root with an
 * animation view, a label and a badge text. inflate creates the view unattached, optionally adds
 * it to the parent, then hands it to bind. bind returns the three children with the root, or
 * throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class LottieMenuItemBinding implements ViewBinding {

   public final ConstraintLayout root;

   public final TextView badge;

   public final LottieAnimationView menuItemIcon;

   public final TextView menuItemText;

   public LottieMenuItemBinding(ConstraintLayout constraintLayout,
       LottieAnimationView lottieAnimationView, TextView textView, TextView textView2) {
    this.root = constraintLayout;
    this.menuItemIcon = lottieAnimationView;
    this.menuItemText = textView;
    this.badge = textView2;
  }

   @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. Passing it
   * to inflate with false still gives the root layout params from that parent.
   */
  public static LottieMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.lottie_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LottieMenuItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.lmi_menu_item;
      LottieAnimationView menuItemIcon = (LottieAnimationView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (menuItemIcon != null) {
        id = R.id.lmi_menu_text;
        TextView menuItemText = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (menuItemText != null) {
          // The cast sits between lookups. A missing icon or text is reported first, but a wrong
          // root type throws ClassCastException here before tv_badge is checked.
          ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

          id = R.id.tv_badge;
          TextView badge = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
          if (badge != null) {
            return new LottieMenuItemBinding(constraintLayout, menuItemIcon,
                menuItemText, badge);
          }
          break missingId;
        }
      }
    }
    // id holds whichever of the three lookups ran last, so a missing badge reports tv_badge and a
    // missing icon reports lmi_menu_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
