/*
 * Wraps an already inflated book detail home page view tree in a holder of typed, final references
 * to its child views, so callers reach them by field instead of by ID lookups. The static bind
 * method does the work. It resolves each required ID under the given root in a fixed order, stops
 * at the first lookup that yields null, and throws with that ID's resource name. Otherwise it
 * passes the found views to the constructor. The root must be a ConstraintLayout, which getRoot
 * hands back. No inflate method is offered here, so the caller inflates the layout first and then
 * calls bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;
import com.fentalix.app.widgets.LineLimitFlowLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, so getRoot gives the top view. Every field is final and set once by the
 * constructor, so one instance always points at one view tree.
 */
public final class BookDetailHomePageBinding implements ViewBinding {

    // region Fields
    public final ConstraintLayout rootView;
    public final TextView bookDetailDesc;
    public final ImageView bookDetailDescViewAll;
    public final AppCompatTextView homePageAddLibrary;
    public final TextView homePageAuthor;
    public final AppCompatImageView homePageBookCover;
    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    public final View homePageBookCoverMark;
    public final TextView homePageBookTitle;
    public final TextView homePageBottomTips;
    public final TextView homePageChapter;
    public final TextView homePageChapterNum;
    public final TextView homePageReadNum;
    public final AppCompatTextView homePageReport;
    public final TextView homePageReportTips;
    public final TextView homePageReviews;
    public final TextView homePageScore;
    public final View homePageTopView;
    public final TextView homePageViewed;
    public final LineLimitFlowLayout readerBookFlow;
    public final TextView serialStatus;
    public final View viewLine1;
    // endregion Fields


    // region Constructors
    public BookDetailHomePageBinding(
        ConstraintLayout rootView,
        TextView bookDetailDesc,
        ImageView bookDetailDescViewAll,
        AppCompatTextView homePageAddLibrary,
        TextView homePageAuthor,
        AppCompatImageView homePageBookCover,
        View homePageBookCoverMark,
        TextView homePageBookTitle,
        TextView homePageBottomTips,
        TextView homePageChapter,
        TextView homePageChapterNum,
        TextView homePageReadNum,
        AppCompatTextView homePageReport,
        TextView homePageReportTips,
        TextView homePageReviews,
        TextView homePageScore,
        View homePageTopView,
        TextView homePageViewed,
        LineLimitFlowLayout readerBookFlow,
        TextView serialStatus,
        View viewLine1
    ) {
        // Stores each argument as given, with no null checks. bind is the path that guarantees
        // every reference is non-null, so direct callers of this constructor must ensure that
        // themselves.
        this.rootView = rootView;
        this.bookDetailDesc = bookDetailDesc;
        this.bookDetailDescViewAll = bookDetailDescViewAll;
        this.homePageAddLibrary = homePageAddLibrary;
        this.homePageAuthor = homePageAuthor;
        this.homePageBookCover = homePageBookCover;
        this.homePageBookCoverMark = homePageBookCoverMark;
        this.homePageBookTitle = homePageBookTitle;
        this.homePageBottomTips = homePageBottomTips;
        this.homePageChapter = homePageChapter;
        this.homePageChapterNum = homePageChapterNum;
        this.homePageReadNum = homePageReadNum;
        this.homePageReport = homePageReport;
        this.homePageReportTips = homePageReportTips;
        this.homePageReviews = homePageReviews;
        this.homePageScore = homePageScore;
        this.homePageTopView = homePageTopView;
        this.homePageViewed = homePageViewed;
        this.readerBookFlow = readerBookFlow;
        this.serialStatus = serialStatus;
        this.viewLine1 = viewLine1;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root that bind received, cast to ConstraintLayout.
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static BookDetailHomePageBinding bind(View rootView) {
        // Holds the ID of the lookup in progress. Each step assigns it before searching so that,
        // on a break, it names the view that was not found.
        int id;
        // Labeled block used as a single failure exit. Any null lookup breaks out to the exception
        // below, while full success returns from inside. Control reaches the code after the block
        // only when a view is absent.
        missingId: {
            id = R.id.book_detail_desc;
            // A null result from the search counts as absent and ends the bind.
            TextView bookDetailDesc = CommonUtils.findViewByIdRecursive(rootView, R.id.book_detail_desc);
            if (bookDetailDesc == null) {
                break missingId;
            }

            id = R.id.book_detail_desc_view_all;
            ImageView bookDetailDescViewAll = CommonUtils.findViewByIdRecursive(rootView, R.id.book_detail_desc_view_all);
            if (bookDetailDescViewAll == null) {
                break missingId;
            }

            // Required to exist for bind to succeed, even though the binding stores no field for
            // it; a layout without this ID makes bind throw.
            id = R.id.content;
            ConstraintLayout content = CommonUtils.findViewByIdRecursive(rootView, R.id.content);
            if (content == null) {
                break missingId;
            }

            // The cast sits after three lookups, so a root that is not a ConstraintLayout fails
            // with ClassCastException only once those three views were found. If one of them is
            // absent, the missing-view exception is thrown instead.
            ConstraintLayout homePageLayout = (ConstraintLayout) rootView;
            id = R.id.home_page_add_library;
            AppCompatTextView homePageAddLibrary = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_add_library);
            if (homePageAddLibrary == null) {
                break missingId;
            }

            id = R.id.home_page_author;
            TextView homePageAuthor = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_author);
            if (homePageAuthor == null) {
                break missingId;
            }

            id = R.id.home_page_book_cover;
            AppCompatImageView homePageBookCover = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_book_cover);
            if (homePageBookCover == null) {
                break missingId;
            }

            id = R.id.home_page_book_cover_mark;
            View homePageBookCoverMark = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_book_cover_mark);
            if (homePageBookCoverMark == null) {
                break missingId;
            }

            // Like content above, this card and the description container further down must be
            // present but are not passed on.
            id = R.id.home_page_book_cover_view;
            CardView homePageBookCoverView = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_book_cover_view);
            if (homePageBookCoverView == null) {
                break missingId;
            }

            id = R.id.home_page_book_title;
            TextView homePageBookTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_book_title);
            if (homePageBookTitle == null) {
                break missingId;
            }

            id = R.id.home_page_bottom_tips;
            TextView homePageBottomTips = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_bottom_tips);
            if (homePageBottomTips == null) {
                break missingId;
            }

            id = R.id.home_page_chapter;
            TextView homePageChapter = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_chapter);
            if (homePageChapter == null) {
                break missingId;
            }

            id = R.id.home_page_chapter_num;
            TextView homePageChapterNum = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_chapter_num);
            if (homePageChapterNum == null) {
                break missingId;
            }

            id = R.id.home_page_desc_ctl;
            ConstraintLayout homePageDescCtl = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_desc_ctl);
            if (homePageDescCtl == null) {
                break missingId;
            }

            id = R.id.home_page_read_num;
            TextView homePageReadNum = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_read_num);
            if (homePageReadNum == null) {
                break missingId;
            }

            id = R.id.home_page_report;
            AppCompatTextView homePageReport = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_report);
            if (homePageReport == null) {
                break missingId;
            }

            id = R.id.home_page_report_tips;
            TextView homePageReportTips = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_report_tips);
            if (homePageReportTips == null) {
                break missingId;
            }

            id = R.id.home_page_reviews;
            TextView homePageReviews = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_reviews);
            if (homePageReviews == null) {
                break missingId;
            }

            id = R.id.home_page_score;
            TextView homePageScore = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_score);
            if (homePageScore == null) {
                break missingId;
            }

            id = R.id.home_page_top_view;
            View homePageTopView = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_top_view);
            if (homePageTopView == null) {
                break missingId;
            }

            id = R.id.home_page_viewed;
            TextView homePageViewed = CommonUtils.findViewByIdRecursive(rootView, R.id.home_page_viewed);
            if (homePageViewed == null) {
                break missingId;
            }

            // The view found under reader_book_fl is what the constructor stores as
            // readerBookFlow.
            id = R.id.reader_book_fl;
            LineLimitFlowLayout readerBookFl = CommonUtils.findViewByIdRecursive(rootView, R.id.reader_book_fl);
            if (readerBookFl == null) {
                break missingId;
            }

            // The ID tv_serial_status feeds the serialStatus field.
            id = R.id.tv_serial_status;
            TextView serialStatus = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_serial_status);
            if (serialStatus == null) {
                break missingId;
            }

            id = R.id.view_line1;
            View viewLine1 = CommonUtils.findViewByIdRecursive(rootView, R.id.view_line1);
            if (viewLine1 == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. Since many are TextView,
            // swapping two would compile yet wire the wrong views.
            return new BookDetailHomePageBinding(homePageLayout, bookDetailDesc, bookDetailDescViewAll,
                    homePageAddLibrary, homePageAuthor, homePageBookCover, homePageBookCoverMark, homePageBookTitle,
                    homePageBottomTips, homePageChapter, homePageChapterNum, homePageReadNum, homePageReport,
                    homePageReportTips, homePageReviews, homePageScore, homePageTopView, homePageViewed, readerBookFl,
                    serialStatus, viewLine1);
        }
        // Reached only through a break, when id still holds the failed lookup. getResourceName
        // turns it into a package:type/entry string, so a missing home_page_author yields a
        // message ending in id/home_page_author.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers get either a fully populated binding
        // or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
