/*
 * Adapts no-argument callbacks, mostly click actions, to static DetailController handlers chosen
 * by kind. It returns the handler's result.
 */
package com.fentalix.app.ui.bookdetail;

import kotlin.jvm.functions.Function0;

public final class DetailSupplier implements Function0 {
    public final int kind;
    public final DetailController receiver;

    public DetailSupplier(DetailController detailController, int i) {
        kind = i;
        receiver = detailController;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 7 each map to one handler. Kind 8 and any other value, including a negative
        // one, reach onScoreClicked.
        switch (kind) {
            case 0:
                return DetailController.onReadClicked(receiver);
            case 1:
                return DetailController.onAddToLibraryClicked(receiver);
            case 2:
                return DetailController.onShareClicked(receiver);
            case 3:
                return DetailController.onIndexClicked(receiver);
            case 4:
                return DetailController.onTopFansClicked(receiver);
            case 5:
                return DetailController.onBackClicked(receiver);
            case 6:
                return DetailController.onRetryClicked(receiver);
            case 7:
                return DetailController.onMoreCommentsClicked(receiver);
            default:
                return DetailController.onScoreClicked(receiver);
        }
    }
}
