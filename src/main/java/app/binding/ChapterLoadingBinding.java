/*
 * Wraps an inflated chapter-loading layout whose root is a ShimmerFrameLayout as a ViewBinding.
 * The static bind method searches the given root for a fixed list of ids. It stops at the first id
 * it cannot find and throws with that id's resource name; otherwise it builds an instance holding
 * the root and thirty-two plain View fields. The constructor only stores references, and getRoot
 * hands back the same root object that bind was given. The chapter_loading container must exist
 * for bind to succeed, but it is not kept.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fentalix.app.R;

import app.util3.CommonUtils;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and is set once in the constructor, so an instance stays tied to the one
 * view tree it was built from.
 */
public final class ChapterLoadingBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast from View, and getRoot returns it
   * unchanged.
   */
  @NonNull
  public final ShimmerFrameLayout rootView;

  /**
   * view17 through view48 run in numeric order here, in the constructor parameters and in the
   * lookups in bind, so adding or removing one means changing all three places in step.
   */
  @NonNull
  public final View view17;

  @NonNull
  public final View view18;

  @NonNull
  public final View view19;

  @NonNull
  public final View view20;

  @NonNull
  public final View view21;

  @NonNull
  public final View view22;

  @NonNull
  public final View view23;

  @NonNull
  public final View view24;

  @NonNull
  public final View view25;

  @NonNull
  public final View view26;

  @NonNull
  public final View view27;

  @NonNull
  public final View view28;

  @NonNull
  public final View view29;

  @NonNull
  public final View view30;

  @NonNull
  public final View view31;

  @NonNull
  public final View view32;

  @NonNull
  public final View view33;

  @NonNull
  public final View view34;

  @NonNull
  public final View view35;

  @NonNull
  public final View view36;

  @NonNull
  public final View view37;

  @NonNull
  public final View view38;

  @NonNull
  public final View view39;

  @NonNull
  public final View view40;

  @NonNull
  public final View view41;

  @NonNull
  public final View view42;

  @NonNull
  public final View view43;

  @NonNull
  public final View view44;

  @NonNull
  public final View view45;

  @NonNull
  public final View view46;

  @NonNull
  public final View view47;

  @NonNull
  public final View view48;

  public ChapterLoadingBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View view17,
      @NonNull View view18, @NonNull View view19, @NonNull View view20, @NonNull View view21,
      @NonNull View view22, @NonNull View view23, @NonNull View view24, @NonNull View view25,
      @NonNull View view26, @NonNull View view27, @NonNull View view28, @NonNull View view29,
      @NonNull View view30, @NonNull View view31, @NonNull View view32, @NonNull View view33,
      @NonNull View view34, @NonNull View view35, @NonNull View view36, @NonNull View view37,
      @NonNull View view38, @NonNull View view39, @NonNull View view40, @NonNull View view41,
      @NonNull View view42, @NonNull View view43, @NonNull View view44, @NonNull View view45,
      @NonNull View view46, @NonNull View view47, @NonNull View view48) {
    this.rootView = rootView;
    this.view17 = view17;
    this.view18 = view18;
    this.view19 = view19;
    this.view20 = view20;
    this.view21 = view21;
    this.view22 = view22;
    this.view23 = view23;
    this.view24 = view24;
    this.view25 = view25;
    this.view26 = view26;
    this.view27 = view27;
    this.view28 = view28;
    this.view29 = view29;
    this.view30 = view30;
    this.view31 = view31;
    this.view32 = view32;
    this.view33 = view33;
    this.view34 = view34;
    this.view35 = view35;
    this.view36 = view36;
    this.view37 = view37;
    this.view38 = view38;
    this.view39 = view39;
    this.view40 = view40;
    this.view41 = view41;
    this.view42 = view42;
    this.view43 = view43;
    this.view44 = view44;
    this.view45 = view45;
    this.view46 = view46;
    this.view47 = view47;
    this.view48 = view48;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ShimmerFrameLayout, so callers can use
   * its methods without casting.
   */
  @Override
  @NonNull
  public final ShimmerFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are tried in the order written and the first miss ends the search. If view20 and view30
   * were both absent, only view20 would be reported.
   */
  @NonNull
  public static ChapterLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break jumps past the return straight to the throw below, with id still holding the failed
    // lookup's id. A full pass returns from inside the block and never reaches the throw.
    missingId: {
      // The container only has to exist. Its local is never passed on, so the binding has no field
      // for it.
      id = R.id.chapter_loading;
      ConstraintLayout chapterLoading = CommonUtils.findViewByIdRecursive(rootView, id);
      if (chapterLoading == null) {
        break missingId;
      }
      id = R.id.view17;
      View view17 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view17 == null) {
        break missingId;
      }
      id = R.id.view18;
      View view18 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view18 == null) {
        break missingId;
      }
      id = R.id.view19;
      View view19 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view19 == null) {
        break missingId;
      }
      id = R.id.view20;
      View view20 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view20 == null) {
        break missingId;
      }
      id = R.id.view21;
      View view21 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view21 == null) {
        break missingId;
      }
      id = R.id.view22;
      View view22 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view22 == null) {
        break missingId;
      }
      id = R.id.view23;
      View view23 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view23 == null) {
        break missingId;
      }
      id = R.id.view24;
      View view24 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view24 == null) {
        break missingId;
      }
      id = R.id.view25;
      View view25 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view25 == null) {
        break missingId;
      }
      id = R.id.view26;
      View view26 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view26 == null) {
        break missingId;
      }
      id = R.id.view27;
      View view27 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view27 == null) {
        break missingId;
      }
      id = R.id.view28;
      View view28 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view28 == null) {
        break missingId;
      }
      id = R.id.view29;
      View view29 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view29 == null) {
        break missingId;
      }
      id = R.id.view30;
      View view30 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view30 == null) {
        break missingId;
      }
      id = R.id.view31;
      View view31 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view31 == null) {
        break missingId;
      }
      id = R.id.view32;
      View view32 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view32 == null) {
        break missingId;
      }
      id = R.id.view33;
      View view33 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view33 == null) {
        break missingId;
      }
      id = R.id.view34;
      View view34 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view34 == null) {
        break missingId;
      }
      id = R.id.view35;
      View view35 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view35 == null) {
        break missingId;
      }
      id = R.id.view36;
      View view36 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view36 == null) {
        break missingId;
      }
      id = R.id.view37;
      View view37 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view37 == null) {
        break missingId;
      }
      id = R.id.view38;
      View view38 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view38 == null) {
        break missingId;
      }
      id = R.id.view39;
      View view39 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view39 == null) {
        break missingId;
      }
      id = R.id.view40;
      View view40 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view40 == null) {
        break missingId;
      }
      id = R.id.view41;
      View view41 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view41 == null) {
        break missingId;
      }
      id = R.id.view42;
      View view42 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view42 == null) {
        break missingId;
      }
      id = R.id.view43;
      View view43 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view43 == null) {
        break missingId;
      }
      id = R.id.view44;
      View view44 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view44 == null) {
        break missingId;
      }
      id = R.id.view45;
      View view45 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view45 == null) {
        break missingId;
      }
      id = R.id.view46;
      View view46 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view46 == null) {
        break missingId;
      }
      id = R.id.view47;
      View view47 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view47 == null) {
        break missingId;
      }
      id = R.id.view48;
      View view48 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (view48 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of the wrong type therefore
      // surfaces here as a ClassCastException, and only when no id is missing.
      return new ChapterLoadingBinding((ShimmerFrameLayout) rootView, view17, view18, view19, view20,
          view21, view22, view23, view24, view25, view26, view27, view28, view29, view30, view31,
          view32, view33, view34, view35, view36, view37, view38, view39, view40, view41, view42,
          view43, view44, view45, view46, view47, view48);
    }
    // getResourceName gives the package:type/entry form, so a missing view17 produces a message
    // ending in id/view17.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
