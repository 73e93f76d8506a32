/*
 * Checks a reader "more" menu layout and keeps only its ConstraintLayout root. bind requires four
 * child IDs to be present, yet the binding it returns exposes none of them, only the root through
 * rootView and getRoot. A missing child makes bind throw a NullPointerException that names the
 * first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalix.app.R;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class ReaderMenuMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ReaderMenuMoreBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderMenuMoreBinding bind(@NonNull View rootView) {
    // Holds the current ID, so the throw below reports whichever of the four checks failed first.
    int id;
    missingId: {
      // Checked in the order reader_menu_more_bg, reader_menu_more_bookmark,
      // reader_menu_more_report, then reader_more_view.
      id = R.id.reader_menu_more_bg;
      ImageView readerMenuMoreBg = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (readerMenuMoreBg == null) {
        break missingId;
      }

      id = R.id.reader_menu_more_bookmark;
      AppCompatTextView readerMenuMoreBookmark = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (readerMenuMoreBookmark == null) {
        break missingId;
      }

      id = R.id.reader_menu_more_report;
      AppCompatTextView readerMenuMoreReport = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (readerMenuMoreReport == null) {
        break missingId;
      }

      id = R.id.reader_more_view;
      ConstraintLayout readerMoreView = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (readerMoreView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root is cast here, so a
      // non-ConstraintLayout root throws ClassCastException.
      return new ReaderMenuMoreBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
