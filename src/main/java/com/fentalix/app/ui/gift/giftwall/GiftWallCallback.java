/*
 * Deferred action for GiftWallFragment picked by type: type 0 builds a BookDetailViewModelFactory
 * for the fragment's book, and any other type opens a gift-pack vote dialog for that book, with
 * the fragment as listener, and returns Unit.
 */
package com.fentalix.app.ui.gift.giftwall;

import common.GiftPackVoteDialogs;

import app.tortevia.GiftPackVoteDialog;

import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 class serves two actions in GiftWallFragment, chosen by type.
 */
public final class GiftWallCallback implements Function0 {

    public final int type;
    public final GiftWallFragment fragment;

    public GiftWallCallback(GiftWallFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (type){
            case 0:
                // Integer.parseInt throws NumberFormatException when fragment.bookId is empty or
                // not numeric, for example "".
                return new BookDetailViewModelFactory(Integer.parseInt(fragment.bookId), 5);
            case 1:
            default:
                GiftPackVoteDialog dialog = GiftPackVoteDialogs.newInstance(Integer.parseInt(fragment.bookId), 28, "gift_wall");
                dialog.setDialogListener(fragment);
                // Showing the dialog on the child fragment manager, with no tag, ties it to this
                // fragment rather than to the activity.
                dialog.show(fragment.getChildFragmentManager(), null);
                return Unit.INSTANCE;

        }
    }
}
