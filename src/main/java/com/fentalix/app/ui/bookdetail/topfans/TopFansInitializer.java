/*
 * Function0 carrying two fragment callbacks, chosen by type. Type 0 opens the vote dialog for the
 * fragment's book with the fragment as dialog listener, and any other type builds the
 * BookDetailViewModelFactory for that book.
 */
package com.fentalix.app.ui.bookdetail.topfans;

import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import app.data.ActionCallback;
import app.tortevia.GiftPackVoteDialog;

public final class TopFansInitializer implements Function0 {

    public final int type;
    public final TopFansFragment fragment;

    public TopFansInitializer(TopFansFragment topFansFragment, int type) {
        this.type = type;
        this.fragment = topFansFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // bookId is a string parsed here, so it must hold a valid integer or parseInt
                // throws NumberFormatException.
                GiftPackVoteDialog dialog = ActionCallback.createVoteDialog(Integer.parseInt(this.fragment.bookId), 28, "top_funs");
                dialog.setDialogListener(this.fragment);
                dialog.show(this.fragment.getChildFragmentManager(), null);
                return Unit.INSTANCE;
            default:
                return new BookDetailViewModelFactory(Integer.parseInt(this.fragment.bookId), 2);
        }
    }
}
