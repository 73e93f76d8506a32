/*
 * Adapts one single-argument Kotlin function to three static handlers on
 * ReaderPaymentDialogController, so one class can serve as three different callbacks. The integer
 * given at construction picks the handler, and the controller is passed through to it.
 */
package app.framework.common.ui.reader_group.payment;

import kotlin.jvm.functions.Function1;

import com.elritix.domain.model.ActOperation;

public final class PaymentDialogCallback implements Function1 {
    public final int type;
    public final ReaderPaymentDialogController controller;

    public PaymentDialogCallback(ReaderPaymentDialogController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    // Dispatches the value to the controller handler selected by type.
    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                return ReaderPaymentDialogController.handleActOperation(controller, (ActOperation) o);
            case 1:
                return ReaderPaymentDialogController.handleString(controller, (String) o);
            // Any type other than 0 or 1 lands here, so the value must be an Integer, or the cast
            // throws ClassCastException.
            default:
                return ReaderPaymentDialogController.handleInteger(controller, (Integer) o);
        }
    }
}
