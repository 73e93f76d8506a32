/*
 * Inflates the reader's book front page and binds twenty children as final fields. They include
 * cover and cover overlay, name, author, status, score, read, chapter and review counts, a tag
 * FlowLayout, intro text with a view-all icon, an add-to-library button, and report text with its
 * hint, label and email fields. Three of the children are held only as plain View. Every inflate
 * overload ends in bind, which looks up ids in alphabetical order of id name and stops at the
 * first one absent. The exception therefore names just that id even when several are missing.
 */
package rd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.util3.CommonUtils;
import com.fentalix.app.R;
import elritix.io.component.widget.FlowLayout;

/**
 * Binds the first page of a book in the reader: cover, title, author, counts, tags, intro, and the library and report buttons.
 */
public final class ReaderHomePageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bookDetailDesc;

  @NonNull
  public final ImageView bookDetailDescViewAll;

  @NonNull
  public final TextView homePageAddLibrary;

  @NonNull
  public final TextView homePageAuthor;

  @NonNull
  public final ImageView homePageBookCover;

  @NonNull
  public final View homePageBookCoverMark;

  @NonNull
  public final TextView homePageBookName;

  @NonNull
  public final TextView homePageChapterCount;

  @NonNull
  public final TextView homePageEmailLabel;

  @NonNull
  public final TextView homePageReadCount;

  @NonNull
  public final TextView homePageReport;

  @NonNull
  public final TextView homePageReportEmail;

  @NonNull
  public final TextView homePageReportHint;

  @NonNull
  public final TextView homePageReportLabel;

  @NonNull
  public final TextView homePageReviews;

  @NonNull
  public final TextView homePageScore;

  @NonNull
  public final TextView homePageStatus;

  @NonNull
  public final View homePageTopView;

  @NonNull
  public final FlowLayout readerBookFl;

  @NonNull
  public final View viewLine1;

  /**
   * Private; the parameter order must match the argument order in bind, since many neighbours
   * share the TextView type and a swap would still compile.
   */
  private ReaderHomePageLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView bookDetailDesc, @NonNull ImageView bookDetailDescViewAll, @NonNull TextView homePageAddLibrary, @NonNull TextView homePageAuthor, @NonNull ImageView homePageBookCover, @NonNull View homePageBookCoverMark, @NonNull TextView homePageBookName, @NonNull TextView homePageChapterCount, @NonNull TextView homePageEmailLabel, @NonNull TextView homePageReadCount, @NonNull TextView homePageReport, @NonNull TextView homePageReportEmail, @NonNull TextView homePageReportHint, @NonNull TextView homePageReportLabel, @NonNull TextView homePageReviews, @NonNull TextView homePageScore, @NonNull TextView homePageStatus, @NonNull View homePageTopView, @NonNull FlowLayout readerBookFl, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.bookDetailDesc = bookDetailDesc;
    this.bookDetailDescViewAll = bookDetailDescViewAll;
    this.homePageAddLibrary = homePageAddLibrary;
    this.homePageAuthor = homePageAuthor;
    this.homePageBookCover = homePageBookCover;
    this.homePageBookCoverMark = homePageBookCoverMark;
    this.homePageBookName = homePageBookName;
    this.homePageChapterCount = homePageChapterCount;
    this.homePageEmailLabel = homePageEmailLabel;
    this.homePageReadCount = homePageReadCount;
    this.homePageReport = homePageReport;
    this.homePageReportEmail = homePageReportEmail;
    this.homePageReportHint = homePageReportHint;
    this.homePageReportLabel = homePageReportLabel;
    this.homePageReviews = homePageReviews;
    this.homePageScore = homePageScore;
    this.homePageStatus = homePageStatus;
    this.homePageTopView = homePageTopView;
    this.readerBookFl = readerBookFl;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root returns detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderHomePageLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView afterward keeps bind on the inflated root either way, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.reader_home_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view in order; the first one missing is named in the NullPointerException. */
  @NonNull
  public static ReaderHomePageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the twenty null checks leave through one shared error path,
    // with id still naming the lookup that failed.
    missingId: {
      // First lookup: if book_detail_desc is missing, no other id is checked and the message names
      // it.
      id = R.id.book_detail_desc;
      TextView bookDetailDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailDesc == null) {
        break missingId;
      }

      id = R.id.book_detail_desc_view_all;
      // Declared as ImageView, unlike the intro text above it, which is a TextView.
      ImageView bookDetailDescViewAll = CommonUtils.findViewByIdRecursive(rootView, id);
      if (bookDetailDescViewAll == null) {
        break missingId;
      }

      id = R.id.home_page_add_library;
      TextView homePageAddLibrary = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageAddLibrary == null) {
        break missingId;
      }

      id = R.id.home_page_author;
      TextView homePageAuthor = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageAuthor == null) {
        break missingId;
      }

      id = R.id.home_page_book_cover;
      ImageView homePageBookCover = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageBookCover == null) {
        break missingId;
      }

      // Held only as View, so the field exposes no ImageView or TextView methods.
      id = R.id.home_page_book_cover_mark;
      View homePageBookCoverMark = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageBookCoverMark == null) {
        break missingId;
      }

      id = R.id.home_page_book_name;
      TextView homePageBookName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageBookName == null) {
        break missingId;
      }

      id = R.id.home_page_chapter_count;
      TextView homePageChapterCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageChapterCount == null) {
        break missingId;
      }

      id = R.id.home_page_email_label;
      TextView homePageEmailLabel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageEmailLabel == null) {
        break missingId;
      }

      id = R.id.home_page_read_count;
      TextView homePageReadCount = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageReadCount == null) {
        break missingId;
      }

      // This lookup and the three report lookups after it follow one another, so a missing report
      // id is caught before reviews, score and status are checked.
      id = R.id.home_page_report;
      TextView homePageReport = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageReport == null) {
        break missingId;
      }

      id = R.id.home_page_report_email;
      TextView homePageReportEmail = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageReportEmail == null) {
        break missingId;
      }

      id = R.id.home_page_report_hint;
      TextView homePageReportHint = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageReportHint == null) {
        break missingId;
      }

      id = R.id.home_page_report_label;
      TextView homePageReportLabel = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageReportLabel == null) {
        break missingId;
      }

      id = R.id.home_page_reviews;
      TextView homePageReviews = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageReviews == null) {
        break missingId;
      }

      id = R.id.home_page_score;
      TextView homePageScore = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageScore == null) {
        break missingId;
      }

      id = R.id.home_page_status;
      TextView homePageStatus = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageStatus == null) {
        break missingId;
      }

      id = R.id.home_page_top_view;
      // Held only as View, like the cover overlay and view_line1.
      View homePageTopView = CommonUtils.findViewByIdRecursive(rootView, id);
      if (homePageTopView == null) {
        break missingId;
      }

      id = R.id.reader_book_fl;
      // The tag container is a FlowLayout from an app widget package rather than a platform
      // layout.
      FlowLayout readerBookFl = CommonUtils.findViewByIdRecursive(rootView, id);
      if (readerBookFl == null) {
        break missingId;
      }

      id = R.id.view_line1;
      // Last lookup: reaching the constructor means all twenty ids were found.
      View viewLine1 = CommonUtils.findViewByIdRecursive(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ReaderHomePageLayoutBinding((LinearLayout) rootView, bookDetailDesc, bookDetailDescViewAll, homePageAddLibrary, homePageAuthor, homePageBookCover, homePageBookCoverMark, homePageBookName, homePageChapterCount, homePageEmailLabel, homePageReadCount, homePageReport, homePageReportEmail, homePageReportHint, homePageReportLabel, homePageReviews, homePageScore, homePageStatus, homePageTopView, readerBookFl, viewLine1);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // view_line1 is reported by that resource name, not by its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
