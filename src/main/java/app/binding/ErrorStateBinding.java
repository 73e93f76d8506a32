/*
 * Inflates item_home_recommend_state_error, or binds an existing instance of it: a
 * ConstraintLayout root holding a description text and an image. Both inflate overloads end in
 * bind, which finds the two children and returns a holder, or throws naming the child that is
 * missing.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class ErrorStateBinding implements ViewBinding {

   public final ConstraintLayout root;

   public final TextView stateErrorDesc;

   public final ImageView stateErrorImage;

   public final ConstraintLayout layout;

   /**
    * bind passes the same root object for both ConstraintLayout parameters, so root and layout
    * refer to one view.
    */
   public ErrorStateBinding(ImageView imageView, TextView textView,
       ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
    this.root = constraintLayout;
    this.stateErrorDesc = textView;
    this.stateErrorImage = imageView;
    this.layout = constraintLayout2;
  }

   @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  public static ErrorStateBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  public static ErrorStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and it returns
    // the item itself, which is what bind needs; attaching is then done by hand. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_home_recommend_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorStateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.state_error_desc;
      TextView stateErrorDesc = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (stateErrorDesc != null) {
        id = R.id.state_error_image;
        ImageView stateErrorImage = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (stateErrorImage != null) {
          // This cast runs only after both children are found, so a root that is not a
          // ConstraintLayout throws ClassCastException here.
          ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

          return new ErrorStateBinding(stateErrorImage, stateErrorDesc,
              constraintLayout, constraintLayout);
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
