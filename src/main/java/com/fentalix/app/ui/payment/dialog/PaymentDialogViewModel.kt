package com.fentalix.app.ui.payment.dialog

/** The payment dialog's view model, under the name the shared callbacks use. */
typealias PaymentDialogViewModel = PaymentViewModel
