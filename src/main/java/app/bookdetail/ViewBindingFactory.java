/*
 * Packs many unrelated deferred actions into one Function0, chosen by an integer kind fixed at
 * construction. Most kinds inflate a specific layout against the parent, attach it, and return
 * that layout's generated binding. Kinds 20 to 24 instead detach a binding's root view from an
 * ExtraView and return Unit. The two Object fields change meaning with the kind, so the caller
 * must pass exactly the types that the chosen branch casts to.
 */
package app.bookdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

import com.fentalix.app.R;
import com.welvano.app.extra.ExtraView;

import app.binding.BookDetailDescBinding;
import app.binding.BookDetailChapterBinding;
import app.binding.BookDetailRatingBinding;
import app.binding.CommentItemBinding;
import app.binding.DetailCommentBinding;
import app.binding.BookInfoBinding;
import app.binding.BookDetailBinding2;
import app.binding.BookItemBinding;
import app.binding.TagBinding;
import app.binding.BookDetailTitleItemBinding;
import app.binding.BookDetailFansBinding;
import app.binding.BookDetailTopBinding;
import app.binding.CommentSortBinding;
import app.binding.CommentItemBinding3;
import app.binding.PaymentActBannerBinding;
import app.binding.SkuTipHelpBinding;
import app.binding.StartPurchaseBinding;
import app.binding.SingleRecyclerBinding;
import app.binding.SkuItemBinding;
import app.binding.GpSkuBinding;
import app.binding.StoreBookItemBinding3;
import app.binding.ConstraintRootBinding;
import app.binding.UnlockListBinding;
import app.binding.BookDetailHomePageBinding;
import app.binding.ErrorBinding;
import app.binding.LoginBinding;
import app.binding.FilterBarBinding;
import app.binding.PaymentBannerBinding;
import app.binding.TitleBinding;

import kotlin.Unit;

// Depending on kind, inflates a layout into the parent and returns its binding,
// or removes a binding's root view from an ExtraView.
public final class ViewBindingFactory implements Function0 {
    /**
     * Picks the branch in invoke; values 0 to 28 have their own case, and any other value,
     * negative ones included, takes the default branch.
     */
    public final int kind;
    /**
     * A Context for the inflating kinds but an ExtraView for kinds 20 to 24; typed as Object, so a
     * mismatch only shows as a ClassCastException when invoke runs.
     */
    public final Object context;
    /**
     * The ViewGroup that receives the inflated view, or for kinds 20 to 24 the binding whose
     * rootView is removed.
     */
    public final Object parent;

    public ViewBindingFactory(int kind, Object context, Object parent) {
        this.kind = kind;
        this.context = context;
        this.parent = parent;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object parentValue = this.parent;
        Object contextValue = this.context;
        switch (kind) {
            case 0: {
                    // Inflating with the parent but attachToRoot false gives the layout's root
                    // layout params from that parent and returns the root itself, not the parent;
                    // addView then attaches it, and bind needs that root.
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.book_detail_item_book_intro,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    // The generated bind looks up the layout's child views on the inflated root,
                    // so each binding must match the layout inflated just above it or bind throws.
                    return BookDetailDescBinding.bind(inflated);
                }
            case 1: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.book_detail_catalog_item,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    // Same pattern as kind 0: the only things that change per case are the layout
                    // resource and the binding class.
                    return BookDetailChapterBinding.bind(inflated);
                }
            case 2: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.detail_add_a_comment,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    // detail_add_a_comment is paired with BookDetailRatingBinding; the binding
                    // must describe this layout's views, whatever its name says.
                    return BookDetailRatingBinding.bind(inflated);
                }
            case 3: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_book_detail_comment,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return CommentItemBinding.bind(inflated);
                }
            case 4: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.book_detail_item_comment_title,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return DetailCommentBinding.bind(inflated);
                }
            case 5: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.book_detail_item_copy_right,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return BookInfoBinding.bind(inflated);
                }
            case 6: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.book_detail_item_book_cover_header,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return BookDetailBinding2.bind(inflated);
                }
            // Example: new ViewBindingFactory(7, context, grid) inflates item_book_detail_grid,
            // adds it to grid, and returns a BookItemBinding for it.
            case 7: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_book_detail_grid,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return BookItemBinding.bind(inflated);
                }
            case 8: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_book_detail_tag,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return TagBinding.bind(inflated);
                }
            case 9: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_book_detail_title,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return BookDetailTitleItemBinding.bind(inflated);
                }
            case 10: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.book_detail_item_top_fans,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return BookDetailFansBinding.bind(inflated);
                }
            case 11: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.book_detail_item_top_viewpager,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    // The returned binding is the caller's only handle on the new views; the
                    // parent keeps the view itself.
                    return BookDetailTopBinding.bind(inflated);
                }
            case 12: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_comment_detail_reply_title,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return CommentSortBinding.bind(inflated);
                }
            case 13: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_comment_detail_parent_comment,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return CommentItemBinding3.bind(inflated);
                }
            case 14: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_google_play_header_new,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    // From here to kind 19, and again for kinds 27 and 28, the layouts are payment
                    // and SKU rows; they still follow the same inflate, add and bind steps.
                    return PaymentActBannerBinding.bind(inflated);
                }
            case 15: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_google_play_tips,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return SkuTipHelpBinding.bind(inflated);
                }
            case 16: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_fuel_bag_sku,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return StartPurchaseBinding.bind(inflated);
                }
            case 17: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_payment_sku_group_layout,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return SingleRecyclerBinding.bind(inflated);
                }
            // Kind 18 inflates the same layout and returns the same binding type as the default
            // branch.
            case 18: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_google_play_sku_dialog,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return SkuItemBinding.bind(inflated);
                }
            case 19: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_google_play_sku,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return GpSkuBinding.bind(inflated);
                }
            // Detaching kinds: context is cast to ExtraView and parent to the named binding, and
            // only the binding's root view is removed. Unit.INSTANCE is returned because there is
            // no binding to give back.
            case 20:
                ((ExtraView) contextValue).removeView(((ConstraintRootBinding) parentValue).rootView);
                return unit;
            case 21:
                ((ExtraView) contextValue).removeView(((UnlockListBinding) parentValue).rootView);
                return unit;
            // The cast to BookDetailHomePageBinding throws if a different binding is passed,
            // before anything is removed.
            case 22:
                ((ExtraView) contextValue).removeView(((BookDetailHomePageBinding) parentValue).rootView);
                return unit;
            case 23:
                ((ExtraView) contextValue).removeView(((ErrorBinding) parentValue).rootView);
                return unit;
            case 24:
                ((ExtraView) contextValue).removeView(((LoginBinding) parentValue).rootView);
                return unit;
            // Inflating resumes here with the same steps as kinds 0 to 19.
            case 25: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.personalized_item_book_grid,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return StoreBookItemBinding3.bind(inflated);
                }
            case 26: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_personalized_filter,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return FilterBarBinding.bind(inflated);
                }
            // Example: kind 27 inflates item_reader_pay_header_new into the parent and returns a
            // PaymentBannerBinding.
            case 27: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_reader_pay_header_new,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return PaymentBannerBinding.bind(inflated);
                }
            case 28: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.reader_payment_item_channel_title,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return TitleBinding.bind(inflated);
                }
            // Any kind without a case falls through to this branch, which inflates
            // item_google_play_sku_dialog and returns a SkuItemBinding exactly as kind 18 does, so
            // an unknown kind still inflates and adds a view instead of throwing.
            default: {
                    View inflated = LayoutInflater.from((Context) contextValue).inflate(
                            R.layout.item_google_play_sku_dialog,
                            (ViewGroup) parentValue,
                            false);
                    ((ViewGroup) parentValue).addView(inflated);
                    return SkuItemBinding.bind(inflated);
                }
        }
    }
}
