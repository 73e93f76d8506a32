package com.fentalix.app.ui.payment.dialog;

import kotlin.jvm.functions.Function1;

/**
 * Wraps one of two PaymentDialogController click handlers behind a Function1. The kind value
 * picks which one runs.
 */
public final class PaymentDialogFunction implements Function1 {

    public final int kind;

    public final PaymentDialogController controller;

    public PaymentDialogFunction(PaymentDialogController paymentDialogController, int i) {
        this.kind = i;
        this.controller = paymentDialogController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a String channel. Any other object type throws
                // ClassCastException.
                PaymentDialogController.handleChannelClick(this.controller, (String) obj);
                return kotlin.Unit.INSTANCE;
            default:
                // Every kind other than 0 lands here and expects an Integer index.
                PaymentDialogController.handleSkuIndexClick(this.controller, (Integer) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
