/*
 * Holds typed references to a search result row from R.layout.search_item. These are a cover
 * image, a LineLimitFlowLayout, and the intro, name, score, state and tv_total_pv texts, all under
 * a ConstraintLayout root. inflate builds the row and passes its root to bind, and bind can also
 * bind a row that was inflated elsewhere. bind checks nine IDs in a fixed order and throws a
 * NullPointerException naming the first missing one; otherwise it stores the seven views in final
 * fields.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;
import com.fentalix.app.widgets.LineLimitFlowLayout;

import app.util3.CommonUtils;

public final class SearchItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView searchItemBookCover;

    @NonNull
    public final LineLimitFlowLayout searchItemBookFl;

    @NonNull
    public final AppCompatTextView searchItemBookIntro;

    @NonNull
    public final TextView searchItemBookName;

    @NonNull
    public final AppCompatTextView searchItemBookScore;

    @NonNull
    public final TextView searchItemBookState;

    @NonNull
    public final AppCompatTextView totalPv;

    /**
     * Stores the references unchecked; bind passes them in this order, and because neighbouring
     * parameters share AppCompatTextView or TextView types, a swap would compile while wiring the
     * wrong views.
     */
    public SearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchItemBookCover, @NonNull LineLimitFlowLayout searchItemBookFl, @NonNull AppCompatTextView searchItemBookIntro, @NonNull TextView searchItemBookName, @NonNull AppCompatTextView searchItemBookScore, @NonNull TextView searchItemBookState, @NonNull AppCompatTextView totalPv) {
        this.rootView = rootView;
        this.searchItemBookCover = searchItemBookCover;
        this.searchItemBookFl = searchItemBookFl;
        this.searchItemBookIntro = searchItemBookIntro;
        this.searchItemBookName = searchItemBookName;
        this.searchItemBookScore = searchItemBookScore;
        this.searchItemBookState = searchItemBookState;
        this.totalPv = totalPv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the row is returned detached and without
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False is passed here and the add is done by hand below, so a non-null parent still
        // provides layout params; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the ID of the lookup that broke out is still
        // available for the message.
        int id;
        missingId: {
            // ll_icon_view must be a LinearLayoutCompat; it is the first check, so a row without
            // it fails before any other view is looked up.
            id = R.id.ll_icon_view;
            LinearLayoutCompat llIconView = (LinearLayoutCompat) CommonUtils.findViewByIdRecursive(rootView,id);
            if (llIconView == null) {
                break missingId;
            }

            id = R.id.search_item_book_cover;
            ImageView searchItemBookCover = (ImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (searchItemBookCover == null) {
                break missingId;
            }

            // The cover container must exist as a CardView, separately from the cover image
            // checked just above; a row lacking it fails even when the image is present.
            id = R.id.search_item_book_cover_container;
            CardView searchItemBookCoverContainer = (CardView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (searchItemBookCoverContainer == null) {
                break missingId;
            }

            id = R.id.search_item_book_fl;
            // The cast needs the layout to declare this project widget class or a subclass of it;
            // any other view class throws ClassCastException.
            LineLimitFlowLayout searchItemBookFl = (LineLimitFlowLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (searchItemBookFl == null) {
                break missingId;
            }

            id = R.id.search_item_book_intro;
            AppCompatTextView searchItemBookIntro = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (searchItemBookIntro == null) {
                break missingId;
            }

            id = R.id.search_item_book_name;
            TextView searchItemBookName = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (searchItemBookName == null) {
                break missingId;
            }

            id = R.id.search_item_book_score;
            AppCompatTextView searchItemBookScore = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (searchItemBookScore == null) {
                break missingId;
            }

            id = R.id.search_item_book_state;
            TextView searchItemBookState = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (searchItemBookState == null) {
                break missingId;
            }

            // Last lookup; a row that lacks only this view still fails, and the message names
            // tv_total_pv.
            id = R.id.tv_total_pv;
            AppCompatTextView totalPv = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (totalPv == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root cast throws ClassCastException
            // if the row's root is not a ConstraintLayout.
            return new SearchItemBinding((ConstraintLayout) rootView, searchItemBookCover,
                    searchItemBookFl, searchItemBookIntro, searchItemBookName, searchItemBookScore,
                    searchItemBookState, totalPv);
        }
        // Runs only after a break; getResourceName converts the numeric ID into the readable
        // resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
