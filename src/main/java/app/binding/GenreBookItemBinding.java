/*
 * Binds one genre book list item to its cover, name, description, score, state, view count and tag
 * flow views. Three inflate overloads all lead to the three-argument form, which inflates
 * R.layout.item_genre_book, optionally adds it to parent and calls bind. bind requires eight
 * children under the root and stops at the first missing one, throwing a NullPointerException with
 * that id's resource name. Seven of the eight are kept in fields; ll_icon_view is only required.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fentalix.app.R;
import com.fentalix.app.widgets.LineLimitFlowLayout;

public final class GenreBookItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView bookScore;

    @NonNull
    public final ShapeableImageView genreItemBookCover;

    @NonNull
    public final TextView genreItemBookDesc;

    @NonNull
    public final TextView genreItemBookName;

    /**
     * Needs the view under search_item_book_fl to be a LineLimitFlowLayout, the app's own widget
     * type; any other type fails on assignment in bind.
     */
    @NonNull
    public final LineLimitFlowLayout searchItemBookFl;

    @NonNull
    public final TextView searchItemBookState;

    @NonNull
    public final AppCompatTextView tvTotalPv;

    /**
     * The parameters come in a different order from the fields: the three TextViews first, then
     * the two AppCompatTextViews, the root, the cover and the flow layout. bind passes them in
     * that order, so a change on either side must keep the two in step.
     */
    public GenreBookItemBinding(@NonNull TextView genreItemBookDesc, @NonNull TextView genreItemBookName,
            @NonNull TextView searchItemBookState, @NonNull AppCompatTextView bookScore,
            @NonNull AppCompatTextView tvTotalPv, @NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView genreItemBookCover, @NonNull LineLimitFlowLayout searchItemBookFl) {
        this.rootView = rootView;
        this.bookScore = bookScore;
        this.genreItemBookCover = genreItemBookCover;
        this.genreItemBookDesc = genreItemBookDesc;
        this.genreItemBookName = genreItemBookName;
        this.searchItemBookFl = searchItemBookFl;
        this.searchItemBookState = searchItemBookState;
        this.tvTotalPv = tvTotalPv;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenreBookItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form never attaches, so it works with no parent at all.
        return inflate(inflater, null, false);
    }

    /**
     * The two-argument form always attaches, so parent must be non-null here.
     */
    @NonNull
    public static GenreBookItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static GenreBookItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // adding it; the adding happens in the check below.
        View root = inflater.inflate(R.layout.item_genre_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenreBookItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // Lookups follow id name order, book_score through tv_total_pv, and that order decides
            // which id is reported when several views are missing.
            id = R.id.book_score;
            AppCompatTextView bookScore = ViewBindings.findChildViewById(rootView, R.id.book_score);
            if (bookScore == null) {
                break missingId;
            }

            id = R.id.genre_item_book_cover;
            ShapeableImageView genreItemBookCover = ViewBindings.findChildViewById(rootView, R.id.genre_item_book_cover);
            if (genreItemBookCover == null) {
                break missingId;
            }

            id = R.id.genre_item_book_desc;
            TextView genreItemBookDesc = ViewBindings.findChildViewById(rootView, R.id.genre_item_book_desc);
            if (genreItemBookDesc == null) {
                break missingId;
            }

            id = R.id.genre_item_book_name;
            TextView genreItemBookName = ViewBindings.findChildViewById(rootView, R.id.genre_item_book_name);
            if (genreItemBookName == null) {
                break missingId;
            }

            // ll_icon_view must exist for bind to return, though no field keeps it.
            id = R.id.ll_icon_view;
            LinearLayoutCompat llIconView = ViewBindings.findChildViewById(rootView, R.id.ll_icon_view);
            if (llIconView == null) {
                break missingId;
            }

            id = R.id.search_item_book_fl;
            LineLimitFlowLayout searchItemBookFl = ViewBindings.findChildViewById(rootView, R.id.search_item_book_fl);
            if (searchItemBookFl == null) {
                break missingId;
            }

            id = R.id.search_item_book_state;
            TextView searchItemBookState = ViewBindings.findChildViewById(rootView, R.id.search_item_book_state);
            if (searchItemBookState == null) {
                break missingId;
            }

            id = R.id.tv_total_pv;
            AppCompatTextView tvTotalPv = ViewBindings.findChildViewById(rootView, R.id.tv_total_pv);
            if (tvTotalPv == null) {
                break missingId;
            }

            // The root cast comes last, only after all eight lookups have succeeded.
            return new GenreBookItemBinding(genreItemBookDesc, genreItemBookName, searchItemBookState, bookScore,
                    tvTotalPv, (ConstraintLayout) rootView, genreItemBookCover, searchItemBookFl);
        }
        // getResourceName returns the full name in package:type/entry form, for example
        // "com.fentalix.app:id/book_score".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
