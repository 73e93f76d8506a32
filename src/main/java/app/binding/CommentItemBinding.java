/*
 * Binds one comment row, inflated from R.layout.item_book_detail_comment, to eighteen typed view
 * fields: the root plus seventeen required children. The children cover the author line, the
 * avatar and level images, the comment body, the like count, the reply section, the time, the top
 * tag and the more button. inflate builds the view tree and always passes it through bind. bind
 * looks up every child in a fixed order, and the first one missing stops binding with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentItemBinding implements ViewBinding {
    public final TextView author;
    public final CircleImageView avatar;
    public final AppCompatImageView avatarLevel;
    public final ConstraintLayout commentLayout;
    public final TextView content;
    /**
     * Kept as a plain View because bind stores the lookup result without a cast, so any view type
     * works for R.id.comment_divider.
     */
    public final View divider;
    public final AppCompatTextView likeNum;
    public final TextView meFlag;
    public final TextView name;
    public final LinearLayout rootView;
    /**
     * Bound from R.id.comment_more, outside the comment_item_ prefix used by most children;
     * userLevel likewise comes from R.id.user_level_iv.
     */
    public final AppCompatImageButton moreButton;
    /**
     * replayContentLayout comes from R.id.comment_item_replay_content_layout and replayLayout from
     * R.id.comment_item_replay; the constructor receives replayLayout first.
     */
    public final LinearLayout replayContentLayout;
    public final LinearLayout replayLayout;
    public final TextView replayCount;
    public final TextView replayFlag;
    public final TextView time;
    public final AppCompatImageView topTag;
    public final AppCompatImageView userLevel;

    /**
     * Parameter order does not follow field order: divider comes second, and the two LinearLayout
     * children arrive as replayLayout, then replayContentLayout. The call at the end of bind must
     * keep this exact order. Several parameters share a type (seven TextViews, three
     * AppCompatImageViews, three LinearLayouts counting the root), so a swapped pair would still
     * compile.
     */
    public CommentItemBinding(LinearLayout linearLayout, View view, TextView textView, CircleImageView circleImageView, 
        AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, TextView textView2, AppCompatTextView appCompatTextView, 
        TextView textView3, TextView textView4, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView5, 
        TextView textView6, TextView textView7, AppCompatImageView appCompatImageView2, AppCompatImageButton appCompatImageButton, 
        AppCompatImageView appCompatImageView3) {
        this.rootView = linearLayout;
        this.divider = view;
        this.author = textView;
        this.avatar = circleImageView;
        this.avatarLevel = appCompatImageView;
        this.commentLayout = constraintLayout;
        this.content = textView2;
        this.likeNum = appCompatTextView;
        this.meFlag = textView3;
        this.name = textView4;
        this.replayLayout = linearLayout2;
        this.replayContentLayout = linearLayout3;
        this.replayCount = textView5;
        this.replayFlag = textView6;
        this.time = textView7;
        this.topTag = appCompatImageView2;
        this.moreButton = appCompatImageButton;
        this.userLevel = appCompatImageView3;
    }

    /**
     * Shortcut for inflating without a parent; the row then has no layout parameters from a
     * container until one adds it.
     */
    public static CommentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true, the root is added
        // afterwards through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_book_detail_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommentItemBinding bind(View view) {
        // i is reassigned just before each lookup, so when the chain falls through it names the
        // first missing child. For example, if everything up to comment_item_top_tag is found but
        // comment_more is absent, the error reports R.id.comment_more's name.
        int i = R.id.comment_divider;
        View findViewByIdRecursive = CommonUtils.findViewByIdRecursive(view, R.id.comment_divider);
        if (findViewByIdRecursive != null) {
            i = R.id.comment_item_author;
            TextView textView = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_author);
            if (textView != null) {
                i = R.id.comment_item_avatar;
                // A view found under this ID that is not a CircleImageView fails with
                // ClassCastException rather than the missing-view error; the same holds for every
                // cast in this chain.
                CircleImageView circleImageView = (CircleImageView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_avatar);
                if (circleImageView != null) {
                    i = R.id.comment_item_avatar_level;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_avatar_level);
                    if (appCompatImageView != null) {
                        i = R.id.comment_item_comment;
                        ConstraintLayout constraintLayout = (ConstraintLayout) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_comment);
                        if (constraintLayout != null) {
                            i = R.id.comment_item_content;
                            TextView textView2 = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_content);
                            if (textView2 != null) {
                                i = R.id.comment_item_like_num;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_like_num);
                                if (appCompatTextView != null) {
                                    i = R.id.comment_item_me;
                                    TextView textView3 = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_me);
                                    if (textView3 != null) {
                                        i = R.id.comment_item_name;
                                        TextView textView4 = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_name);
                                        if (textView4 != null) {
                                            i = R.id.comment_item_replay;
                                            // This LinearLayout becomes replayLayout, and the next
                                            // lookup supplies replayContentLayout.
                                            LinearLayout linearLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_replay);
                                            if (linearLayout != null) {
                                                i = R.id.comment_item_replay_content_layout;
                                                LinearLayout linearLayout2 = (LinearLayout) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_replay_content_layout);
                                                if (linearLayout2 != null) {
                                                    i = R.id.comment_item_replay_count;
                                                    TextView textView5 = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_replay_count);
                                                    if (textView5 != null) {
                                                        i = R.id.comment_item_replay_flag;
                                                        TextView textView6 = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_replay_flag);
                                                        if (textView6 != null) {
                                                            i = R.id.comment_item_time;
                                                            TextView textView7 = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_time);
                                                            if (textView7 != null) {
                                                                i = R.id.comment_item_top_tag;
                                                                AppCompatImageView appCompatImageView2 = (AppCompatImageView) CommonUtils.findViewByIdRecursive(view, R.id.comment_item_top_tag);
                                                                if (appCompatImageView2 != null) {
                                                                    i = R.id.comment_more;
                                                                    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) CommonUtils.findViewByIdRecursive(view, R.id.comment_more);
                                                                    if (appCompatImageButton != null) {
                                                                        i = R.id.user_level_iv;
                                                                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) CommonUtils.findViewByIdRecursive(view, R.id.user_level_iv);
                                                                        if (appCompatImageView3 != null) {
                                                                            // Arguments follow the constructor's parameter
                                                                            // order: the root is cast to LinearLayout and the
                                                                            // divider is passed through as found.
                                                                            return new CommentItemBinding((LinearLayout) view, findViewByIdRecursive, textView, circleImageView, appCompatImageView, constraintLayout, textView2, appCompatTextView, textView3, textView4, linearLayout, linearLayout2, textView5, textView6, textView7, appCompatImageView2, appCompatImageButton, appCompatImageView3);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown for the first absent child only; once one is missing, the children after it are
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
