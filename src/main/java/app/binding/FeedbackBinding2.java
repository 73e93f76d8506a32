/*
 * Binds the feedback screen. Its CoordinatorLayout root holds a toolbar, a type grid and an image
 * grid (both RecyclerViews), a text input with its count label, and a submit control. bind checks
 * nine ids in order and either returns a holder with eight children plus the root, or throws a
 * NullPointerException naming the first id it could not find. Unlike the other bindings in this
 * package, the root is cast before any lookup.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class FeedbackBinding2 implements ViewBinding {

   public final RecyclerView imageGrid;

   public final RecyclerView typeGrid;

   public final TextView editCount;

   public final TextView imageGridCount;

   public final TextView submitButton;

   public final TextView typeTitle;

   public final AppCompatEditText editInput;

   public final Toolbar toolbar;

   public final CoordinatorLayout root;

   /**
    * Positional order is root, edit count, edit input, submit, image grid, image grid count,
    * toolbar, type grid, type title. The two RecyclerViews and four TextViews are told apart only
    * by position.
    */
   public FeedbackBinding2(CoordinatorLayout coordinatorLayout, TextView textView,
       AppCompatEditText appCompatEditText, TextView textView2, RecyclerView recyclerView,
       TextView textView3, Toolbar toolbar, RecyclerView recyclerView2, TextView textView4) {
    this.root = coordinatorLayout;
    this.editCount = textView;
    this.editInput = appCompatEditText;
    this.submitButton = textView2;
    this.imageGrid = recyclerView;
    this.imageGridCount = textView3;
    this.toolbar = toolbar;
    this.typeGrid = recyclerView2;
    this.typeTitle = textView4;
  }

   @Override
  public final CoordinatorLayout getRoot() {
    return root;
  }

  public static FeedbackBinding2 bind(View rootView) {
    int id;
    // Casting first means a root of the wrong type throws ClassCastException before any lookup
    // runs, even when every child exists.
    CoordinatorLayout root = (CoordinatorLayout) rootView;

    missingId: {
      // feed_back_addimage_title is required like the rest: if it is absent, bind throws naming it
      // and looks up nothing else.
      id = R.id.feed_back_addimage_title;
      TextView addImageTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (addImageTitle != null) {
        id = R.id.feed_back_edit_count;
        TextView editCount = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (editCount != null) {
          id = R.id.feed_back_edit_input;
          AppCompatEditText editInput = (AppCompatEditText) CommonUtils.findViewByIdRecursive(rootView, id);
          if (editInput != null) {
            id = R.id.feed_back_submit;
            TextView submitButton = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (submitButton != null) {
              id = R.id.img_grid;
              RecyclerView imageGrid = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
              if (imageGrid != null) {
                id = R.id.img_grid_count;
                TextView imageGridCount = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (imageGridCount != null) {
                  id = R.id.toolbar;
                  Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, id);
                  if (toolbar != null) {
                    id = R.id.type_grid_group;
                    RecyclerView typeGrid = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
                    if (typeGrid != null) {
                      id = R.id.type_title;
                      TextView typeTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                      if (typeTitle != null) {
                        return new FeedbackBinding2(root, editCount,
                            editInput, submitButton, imageGrid,
                            imageGridCount, toolbar, typeGrid,
                            typeTitle);
                      }
                      // Only the type_title failure breaks explicitly. Earlier failures leave
                      // their if blocks and reach the same throw with id left at the lookup that
                      // failed.
                      break missingId;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: with img_grid missing, the lookups stop right after feed_back_submit succeeds, id
    // is R.id.img_grid, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
