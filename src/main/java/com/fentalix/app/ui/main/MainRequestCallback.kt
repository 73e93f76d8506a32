package com.fentalix.app.ui.main

/** HistoryDispatcher's name for MainViewModel's handlers (kinds 9-16). */
internal typealias MainRequestCallback = MainEventHandler

/** HistoryDispatcher's name for PaymentViewModel's order handlers (kinds 19-23). */
internal typealias MainResultMapper = PaymentEventHandler
