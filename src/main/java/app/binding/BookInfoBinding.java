/*
 * Gives typed access to the views of the book_detail_item_copy_right layout. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up seven required ids in a
 * fixed order. It either returns a binding that holds the root and six of those views, or throws
 * on the first id it cannot find. Fields are final and are set only in the constructor.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class BookInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView copyrightAuthor;

  @NonNull
  public final LinearLayoutCompat reportView;

  @NonNull
  public final TextView publishInfo;

  @NonNull
  public final TextView originDesc;

  @NonNull
  public final TextView wordInfo;

  public BookInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull TextView copyrightAuthor, @NonNull LinearLayoutCompat reportView,
      @NonNull TextView publishInfo, @NonNull TextView originDesc, @NonNull TextView wordInfo) {
    this.rootView = rootView;
    this.age = age;
    this.copyrightAuthor = copyrightAuthor;
    this.reportView = reportView;
    this.publishInfo = publishInfo;
    this.originDesc = originDesc;
    this.wordInfo = wordInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params here, and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.book_detail_item_copy_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.age_info;
      TextView age = CommonUtils.findViewByIdRecursive(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.copyright_author;
      TextView copyrightAuthor = CommonUtils.findViewByIdRecursive(rootView, id);
      if (copyrightAuthor == null) {
        break missingId;
      }

      id = R.id.detail_bottom_report_view;
      LinearLayoutCompat detailBottomReportView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (detailBottomReportView == null) {
        break missingId;
      }

      // detail_copyright_info must exist as a ConstraintLayout for bind to succeed, even though no
      // field keeps a reference to it.
      id = R.id.detail_copyright_info;
      ConstraintLayout detailCopyrightInfo = CommonUtils.findViewByIdRecursive(rootView, id);
      if (detailCopyrightInfo == null) {
        break missingId;
      }

      id = R.id.publish_info;
      TextView publishInfo = CommonUtils.findViewByIdRecursive(rootView, id);
      if (publishInfo == null) {
        break missingId;
      }

      id = R.id.tv_origin_des;
      TextView tvOriginDes = CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvOriginDes == null) {
        break missingId;
      }

      id = R.id.word_info;
      TextView wordInfo = CommonUtils.findViewByIdRecursive(rootView, id);
      if (wordInfo == null) {
        break missingId;
      }

      return new BookInfoBinding((LinearLayout) rootView, age, copyrightAuthor,
          detailBottomReportView, publishInfo, tvOriginDes, wordInfo);
    }
    // This is reached only through a break, and getResourceName turns the failing id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
