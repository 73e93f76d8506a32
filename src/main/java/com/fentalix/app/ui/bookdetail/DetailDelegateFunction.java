/*
 * Adapts one-argument callbacks to static DetailController handlers chosen by kind. The argument
 * is cast to that handler's parameter type.
 */
package com.fentalix.app.ui.bookdetail;

import kotlin.jvm.functions.Function1;
import app.model.Comment;

public final class DetailDelegateFunction implements Function1 {
    public final int kind;
    public final DetailController receiver;

    public DetailDelegateFunction(DetailController detailController, int i) {
        kind = i;
        receiver = detailController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 2 and the default both take a Boolean. Any kind outside 0 to 3 goes to
        // onToggleChanged, and a wrong argument type throws ClassCastException.
        switch (kind) {
            case 0:
                return DetailController.onNumberSelected(receiver, (Integer) obj);
            case 1:
                return DetailController.onSummaryLineClicked(receiver, (String) obj);
            case 2:
                return DetailController.onCopyrightClicked(receiver, (Boolean) obj);
            case 3:
                return DetailController.onCommentSelected(receiver, (Comment) obj);
            default:
                return DetailController.onToggleChanged(receiver, (Boolean) obj);
        }
    }
}
