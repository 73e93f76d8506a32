/*
 * Kotlin one-argument callback tied to a single CommentDetailReplyTitleItem. Invoking it ignores
 * its Unit argument, calls one of the item's two sort handlers with the item itself, and returns
 * Unit.INSTANCE. The mode fixed at construction chooses the handler.
 */
package app.comment2;

import com.fentalix.app.ui.comment.dialog.epoxy_models.CommentDetailReplyTitleItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ReplyTitleAction implements Function1 {
    // Selects which handler of the item is called.
    public final int switch_mapping;
    public final CommentDetailReplyTitleItem localItem;

    public ReplyTitleAction(CommentDetailReplyTitleItem item, int mode) {
        this.switch_mapping = mode;
        this.localItem = item;
    }

    @Override
    public final Object invoke(Object argument) {
        // Mode 0 calls onSortZeroClicked; any other mode, not just 1, falls through to
        // onSortOneClicked. The Unit casts throw ClassCastException for a non-Unit argument.
        switch (this.switch_mapping) {
            case 0:
                argument = (Unit) argument;
                this.localItem.onSortZeroClicked(this.localItem);
                return Unit.INSTANCE;
            default:
                argument = (Unit) argument;
                this.localItem.onSortOneClicked(this.localItem);
                return Unit.INSTANCE;
        }
    }
}
