/*
 * Binds the book-report dialog layout. bind walks eleven ids in order under a NestedScrollView
 * root and returns a holder of six references, or throws naming the first id it did not find. The
 * title and the five radio buttons must all exist for binding to succeed. The holder exposes the
 * RadioGroup, the two AppCompatTextView options, the close icon, the report button and the root.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;
import com.fentalix.app.R;

public final class BookReportBinding2 implements ViewBinding {

   public final AppCompatImageView reportClose;

   public final NestedScrollView root;

   public final TextView reportButton;

   public final RadioGroup reportTypeGroup;

   public final AppCompatTextView otherEmail;

   public final AppCompatTextView otherIssues;

   /**
    * Argument order is root, button, close icon, group, then the email and issues views. The two
    * AppCompatTextView parameters are told apart only by position.
    */
   public BookReportBinding2(NestedScrollView nestedScrollView, TextView textView,
       AppCompatImageView appCompatImageView, RadioGroup radioGroup, AppCompatTextView appCompatTextView,
       AppCompatTextView appCompatTextView2) {
    this.root = nestedScrollView;
    this.reportButton = textView;
    this.reportClose = appCompatImageView;
    this.reportTypeGroup = radioGroup;
    this.otherEmail = appCompatTextView;
    this.otherIssues = appCompatTextView2;
  }

   @Override
  public final NestedScrollView getRoot() {
    return root;
  }

  /**
   * Precondition: rootView is a NestedScrollView. The cast runs last, after every lookup has
   * succeeded, so missing children are reported first.
   */
  public static BookReportBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.book_report_button;
      TextView reportButton = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (reportButton != null) {
        id = R.id.book_report_close;
        AppCompatImageView reportClose = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (reportClose != null) {
          id = R.id.book_report_title;
          AppCompatTextView reportTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
          if (reportTitle != null) {
            id = R.id.book_report_type;
            RadioGroup reportTypeGroup = (RadioGroup) CommonUtils.findViewByIdRecursive(rootView, id);
            if (reportTypeGroup != null) {
              // Each of the five radio buttons is required. If, say, book_report_type3 is missing,
              // id holds R.id.book_report_type3 when the block exits, and the message names it.
              id = R.id.book_report_type1;
              RadioButton reportType1 = (RadioButton) CommonUtils.findViewByIdRecursive(rootView, id);
              if (reportType1 != null) {
                id = R.id.book_report_type2;
                RadioButton reportType2 = (RadioButton) CommonUtils.findViewByIdRecursive(rootView, id);
                if (reportType2 != null) {
                  id = R.id.book_report_type3;
                  RadioButton reportType3 = (RadioButton) CommonUtils.findViewByIdRecursive(rootView, id);
                  if (reportType3 != null) {
                    id = R.id.book_report_type4;
                    RadioButton reportType4 = (RadioButton) CommonUtils.findViewByIdRecursive(rootView, id);
                    if (reportType4 != null) {
                      id = R.id.book_report_type5;
                      RadioButton reportType5 = (RadioButton) CommonUtils.findViewByIdRecursive(rootView, id);
                      if (reportType5 != null) {
                        id = R.id.report_dia_other_email;
                        AppCompatTextView otherEmail = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                        if (otherEmail != null) {
                          id = R.id.report_dia_other_issues;
                          AppCompatTextView otherIssues = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                          if (otherIssues != null) {
                            return new BookReportBinding2((NestedScrollView) rootView, reportButton,
                                reportClose, reportTypeGroup,
                                otherEmail, otherIssues);
                          }
                          // Reached only when report_dia_other_issues is null. A failure with no
                          // break of its own falls out of its if blocks and lands at a later break
                          // or at the block's end with id unchanged.
                          break missingId;
                        }
                      }
                    }
                  }
                }
              }
              break missingId;
            }
          }
        }
      }
    }
    // getResourceName turns the int id back into its readable name, so the exception identifies
    // the layout view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
