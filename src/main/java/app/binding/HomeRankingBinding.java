/*
 * Binds the home ranking section, whose root is a ConstraintLayout, to its ranking container,
 * shadow, all-rankings text and tag scroll view. inflate builds R.layout.home_ranking, optionally
 * adds it to parent and then calls bind. bind requires each child and throws a
 * NullPointerException naming the first id it cannot find. The root appears twice in the result,
 * as rootView and as topTagsRoot.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentalix.app.R;

public final class HomeRankingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout homeRankingContainer;

    /**
     * Held as a plain View, so any view type under the shadow id is accepted.
     */
    @NonNull
    public final View shadow;

    @NonNull
    public final AppCompatTextView storeItemAllRankings;

    /**
     * Refers to the same object as rootView; bind fills both from the one root view.
     */
    @NonNull
    public final ConstraintLayout topTagsRoot;

    @NonNull
    public final HorizontalScrollView topTagsScroll;

    public HomeRankingBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout homeRankingContainer, @NonNull View shadow,
            @NonNull AppCompatTextView storeItemAllRankings, @NonNull ConstraintLayout topTagsRoot,
            @NonNull HorizontalScrollView topTagsScroll) {
        this.rootView = rootView;
        this.homeRankingContainer = homeRankingContainer;
        this.shadow = shadow;
        this.storeItemAllRankings = storeItemAllRankings;
        this.topTagsRoot = topTagsRoot;
        this.topTagsScroll = topTagsScroll;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeRankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeRankingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null whenever attachToParent is true, because the next check calls
        // addView on it.
        View root = inflater.inflate(R.layout.home_ranking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeRankingBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // Lookups go container, shadow, all-rankings text, then scroll view; when several are
            // absent, the earliest one in this order is reported.
            id = R.id.home_ranking_container;
            LinearLayout homeRankingContainer = ViewBindings.findChildViewById(rootView, R.id.home_ranking_container);
            if (homeRankingContainer == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, R.id.shadow);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.store_item_all_rankings;
            AppCompatTextView storeItemAllRankings = ViewBindings.findChildViewById(rootView, R.id.store_item_all_rankings);
            if (storeItemAllRankings == null) {
                break missingId;
            }

            // The root layout itself is exposed as a second field.
            ConstraintLayout topTagsRoot = (ConstraintLayout) rootView;

            id = R.id.top_tags_root;
            HorizontalScrollView topTagsScroll = ViewBindings.findChildViewById(rootView, R.id.top_tags_root);
            if (topTagsScroll == null) {
                break missingId;
            }

            // The root is cast again here for rootView, after all the child lookups have passed.
            return new HomeRankingBinding((ConstraintLayout) rootView, homeRankingContainer, shadow,
                    storeItemAllRankings, topTagsRoot, topTagsScroll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
