/*
 * Gives typed access to a rating block: a star view, a score container, score and unit text, and a
 * count text. Either inflate builds the view tree from the layout resource and passes it to bind,
 * or a caller with an existing tree calls bind directly. bind resolves the five IDs in order and
 * throws on the first absent one with its resource name. It also requires the root to be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;
import com.fentalix.app.ui.bookdetail.StarView;

import androidx.viewbinding.ViewBinding;

public final class BookDetailRatingBinding implements ViewBinding {

    // region Fields
    public final ConstraintLayout rootView;
    public final StarView bookDetailRating;
    public final LinearLayoutCompat bookDetailRightScore;
    public final TextView detailCommentBookScore;
    public final TextView detailCommentBookScoreUnit;
    public final AppCompatTextView detailCommentPeoples;
    // endregion Fields


    // region Constructors
    public BookDetailRatingBinding(
        ConstraintLayout rootView,
        StarView bookDetailRating,
        LinearLayoutCompat bookDetailRightScore,
        TextView detailCommentBookScore,
        TextView detailCommentBookScoreUnit,
        AppCompatTextView detailCommentPeoples
    ) {
        this.rootView = rootView;
        this.bookDetailRating = bookDetailRating;
        this.bookDetailRightScore = bookDetailRightScore;
        this.detailCommentBookScore = detailCommentBookScore;
        this.detailCommentBookScoreUnit = detailCommentBookScoreUnit;
        this.detailCommentPeoples = detailCommentPeoples;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static BookDetailRatingBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent and is
        // not attached.
        return inflate(inflater, null, false);
    }

    public static BookDetailRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when the caller asked to attach, so the parent
        // only supplies layout params here. Attaching is done by the explicit addView below, which
        // keeps root as the inflated layout's own top view rather than the parent.
        View root = inflater.inflate(R.layout.detail_add_a_comment, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookDetailRatingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.book_detail_rating;
            StarView bookDetailRating = CommonUtils.findViewByIdRecursive(rootView, R.id.book_detail_rating);
            if (bookDetailRating == null) {
                break missingId;
            }

            id = R.id.book_detail_right_score;
            LinearLayoutCompat bookDetailRightScore = CommonUtils.findViewByIdRecursive(rootView, R.id.book_detail_right_score);
            if (bookDetailRightScore == null) {
                break missingId;
            }

            id = R.id.detail_comment_book_score;
            TextView detailCommentBookScore = CommonUtils.findViewByIdRecursive(rootView, R.id.detail_comment_book_score);
            if (detailCommentBookScore == null) {
                break missingId;
            }

            id = R.id.detail_comment_book_score_unit;
            TextView detailCommentBookScoreUnit = CommonUtils.findViewByIdRecursive(rootView, R.id.detail_comment_book_score_unit);
            if (detailCommentBookScoreUnit == null) {
                break missingId;
            }

            // The root is cast only after the first four lookups succeed, so a wrong root type
            // surfaces as ClassCastException after those views were found.
            ConstraintLayout ratingLayout = (ConstraintLayout) rootView;
            id = R.id.detail_comment_peoples;
            AppCompatTextView detailCommentPeoples = CommonUtils.findViewByIdRecursive(rootView, R.id.detail_comment_peoples);
            if (detailCommentPeoples == null) {
                break missingId;
            }

            // Order matches the constructor: root, star view, score container, score, unit, count.
            return new BookDetailRatingBinding(ratingLayout, bookDetailRating, bookDetailRightScore,
                    detailCommentBookScore, detailCommentBookScoreUnit, detailCommentPeoples);
        }
        // Only reached after a break, with id naming the view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
