/*
 * Binds a report panel whose root is a scroll view. bind looks up six child IDs in order and
 * throws, naming the first one that is null, before any binding exists. Only the close icon, the
 * dynamic item container and the content layout are kept. The title, content title and content
 * description views must exist but are not stored. The root is cast to NestedScrollView only after
 * every lookup succeeds, so a missing child is reported ahead of a wrong root type.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class BookReportBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView bookReportClose;

  @NonNull
  public final LinearLayoutCompat dynamicItem;

  @NonNull
  public final ConstraintLayout reportContent;

  public BookReportBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView bookReportClose, @NonNull LinearLayoutCompat dynamicItem,
      @NonNull ConstraintLayout reportContent) {
    this.rootView = rootView;
    this.bookReportClose = bookReportClose;
    this.dynamicItem = dynamicItem;
    this.reportContent = reportContent;
  }

  @Override
  @NonNull
  public final NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookReportBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw after this block with id left at the failed lookup; e.g. a layout
    // lacking report_content_desc fails after report_content was found and names
    // report_content_desc.
    missingId: {
      id = R.id.book_report_close;
      AppCompatImageView bookReportClose = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookReportClose == null) {
        break missingId;
      }

      id = R.id.book_report_title;
      AppCompatTextView bookReportTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookReportTitle == null) {
        break missingId;
      }

      id = R.id.dynamic_item;
      LinearLayoutCompat dynamicItem = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView, id);
      if (dynamicItem == null) {
        break missingId;
      }

      id = R.id.report_content;
      ConstraintLayout reportContent = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.report_content_desc;
      AppCompatTextView reportContentDesc = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportContentDesc == null) {
        break missingId;
      }

      id = R.id.report_content_title;
      AppCompatTextView reportContentTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportContentTitle == null) {
        break missingId;
      }

      return new BookReportBinding((NestedScrollView) rootView, bookReportClose, dynamicItem,
          reportContent);
    }
    // The numeric ID is resolved through the root's resources, so the message carries a readable
    // resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
