/*
 * Binds the personalized home screen, whose root is a FrameLayout, into fifteen typed view fields.
 * These are an app bar, a swipe-refresh container, a StatusLayout, a NestEpoxyRecyclerView list,
 * and the include and remove tag panels with their counts, lists and shadows. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind. bind resolves
 * nineteen IDs in a fixed order and builds the binding only when all of them are present;
 * otherwise it throws a NullPointerException naming the first missing ID. The fields are final and
 * are set only by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.NestEpoxyRecyclerView;
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout;

import group.deny.app.widgets.StatusLayout;

import app.util3.CommonUtils;

public final class PersonalizedHomeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class for bg_search without a cast; the same
     * holds for blockShadow, guideAnchorLayout and includeShadow.
     */
    @NonNull
    public final View bgSearch;

    @NonNull
    public final TextView blockCount;

    @NonNull
    public final View blockShadow;

    @NonNull
    public final View guideAnchorLayout;

    @NonNull
    public final TextView includeCount;

    @NonNull
    public final ConstraintLayout includeRoot;

    @NonNull
    public final View includeShadow;

    @NonNull
    public final LinearLayout includeTagList;

    @NonNull
    public final NestEpoxyRecyclerView personalizedBookList;

    @NonNull
    public final TextView personalizedEdit;

    @NonNull
    public final ScrollChildSwipeRefreshLayout personalizedPageRefresh;

    @NonNull
    public final StatusLayout personalizedPageState;

    @NonNull
    public final ConstraintLayout removeRoot;

    @NonNull
    public final LinearLayout removeTagList;

    @NonNull
    public final AppBarLayout topPanel;

    /**
     * Takes sixteen references in the exact order bind passes them. Any reordering must be
     * mirrored there, because several neighbours share the type View or TextView and a swap would
     * still compile while wiring the wrong views.
     */
    public PersonalizedHomeBinding(@NonNull FrameLayout rootView, @NonNull View bgSearch, @NonNull TextView blockCount, @NonNull View blockShadow, @NonNull View guideAnchorLayout, @NonNull TextView includeCount, @NonNull ConstraintLayout includeRoot, @NonNull View includeShadow, @NonNull LinearLayout includeTagList, @NonNull NestEpoxyRecyclerView personalizedBookList, @NonNull TextView personalizedEdit, @NonNull ScrollChildSwipeRefreshLayout personalizedPageRefresh, @NonNull StatusLayout personalizedPageState, @NonNull ConstraintLayout removeRoot, @NonNull LinearLayout removeTagList, @NonNull AppBarLayout topPanel) {
        this.rootView = rootView;
        this.bgSearch = bgSearch;
        this.blockCount = blockCount;
        this.blockShadow = blockShadow;
        this.guideAnchorLayout = guideAnchorLayout;
        this.includeCount = includeCount;
        this.includeRoot = includeRoot;
        this.includeShadow = includeShadow;
        this.includeTagList = includeTagList;
        this.personalizedBookList = personalizedBookList;
        this.personalizedEdit = personalizedEdit;
        this.personalizedPageRefresh = personalizedPageRefresh;
        this.personalizedPageState = personalizedPageState;
        this.removeRoot = removeRoot;
        this.removeTagList = removeTagList;
        this.topPanel = topPanel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalizedHomeBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so that, after a break, it still holds the failing ID;
        // for example, if remove_root is absent, id equals R.id.remove_root when the message is
        // built.
        int id;
        missingId: {
            id = R.id.bg_search;
            // No cast is applied here, so any view with this ID passes; only absence fails.
            View bgSearch = CommonUtils.findViewByIdRecursive(rootView,id);
            if (bgSearch == null) {
                break missingId;
            }

            id = R.id.block_count;
            TextView blockCount = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (blockCount == null) {
                break missingId;
            }

            id = R.id.block_shadow;
            View blockShadow = CommonUtils.findViewByIdRecursive(rootView,id);
            if (blockShadow == null) {
                break missingId;
            }

            id = R.id.guide_anchor_layout;
            View guideAnchorLayout = CommonUtils.findViewByIdRecursive(rootView,id);
            if (guideAnchorLayout == null) {
                break missingId;
            }

            id = R.id.include_count;
            TextView includeCount = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (includeCount == null) {
                break missingId;
            }

            id = R.id.include_root;
            ConstraintLayout includeRoot = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (includeRoot == null) {
                break missingId;
            }

            id = R.id.include_shadow;
            View includeShadow = CommonUtils.findViewByIdRecursive(rootView,id);
            if (includeShadow == null) {
                break missingId;
            }

            id = R.id.include_tag_list;
            LinearLayout includeTagList = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (includeTagList == null) {
                break missingId;
            }

            // Required like every ID in this block; the cast expects a LinearLayout and throws
            // ClassCastException for any other view class, which is a different failure from the
            // missing-ID exception below.
            id = R.id.layout_header_tag;
            LinearLayout layoutHeaderTag = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (layoutHeaderTag == null) {
                break missingId;
            }

            id = R.id.personalized_block;
            TextView personalizedBlock = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (personalizedBlock == null) {
                break missingId;
            }

            id = R.id.personalized_book_list;
            // The cast succeeds only if the layout declares this exact widget class or a subclass
            // of it; the two lookups after it rely on the same rule.
            NestEpoxyRecyclerView personalizedBookList = (NestEpoxyRecyclerView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (personalizedBookList == null) {
                break missingId;
            }

            id = R.id.personalized_edit;
            TextView personalizedEdit = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (personalizedEdit == null) {
                break missingId;
            }

            id = R.id.personalized_include;
            TextView personalizedInclude = (TextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (personalizedInclude == null) {
                break missingId;
            }

            id = R.id.personalized_page_refresh;
            ScrollChildSwipeRefreshLayout personalizedPageRefresh = (ScrollChildSwipeRefreshLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (personalizedPageRefresh == null) {
                break missingId;
            }

            id = R.id.personalized_page_state;
            StatusLayout personalizedPageState = (StatusLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (personalizedPageState == null) {
                break missingId;
            }

            id = R.id.remove_root;
            ConstraintLayout removeRoot = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (removeRoot == null) {
                break missingId;
            }

            id = R.id.remove_tag_list;
            LinearLayout removeTagList = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (removeTagList == null) {
                break missingId;
            }

            id = R.id.search_image;
            AppCompatImageView searchImage = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (searchImage == null) {
                break missingId;
            }

            // As the last lookup, topPanel can be reported as missing only when all eighteen
            // earlier IDs were found.
            id = R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) CommonUtils.findViewByIdRecursive(rootView,id);
            if (topPanel == null) {
                break missingId;
            }

            // Reached once all nineteen lookups succeed; the root must be a FrameLayout, or this
            // cast throws ClassCastException.
            return new PersonalizedHomeBinding((FrameLayout) rootView, bgSearch, blockCount,
                    blockShadow, guideAnchorLayout, includeCount, includeRoot, includeShadow, includeTagList,
                    personalizedBookList, personalizedEdit, personalizedPageRefresh, personalizedPageState,
                    removeRoot, removeTagList, topPanel);
        }
        // Reached only through a break; getResourceName converts the numeric ID into the readable
        // resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
