package com.fentalix.app.ui.web

import com.fentalix.app.ui.payment.dialog.ResultMapper
import com.fentalix.app.view.actiondialog.viewmodel.ActionCallback
import com.fentalix.app.view.actiondialog.viewmodel.ActionTypeSixViewModel
import com.elritix.data.AuthModelHandler
import app.dispatch3.ActionDispatcher
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Adapts a wrapped callback to the reactive function interfaces; [typeKey] tells
 * which kind of callback [delegate] holds.
 */
class MultiFunctionAdapter(
    val delegate: Any,
    val typeKey: Int
) : Function<Any, Any?>,
    Consumer<Any>,
    Predicate<Any>,
    SingleOnSubscribe<Any> {

    /**
     * Dispatch is on typeKey alone; a delegate of another type throws ClassCastException. Keys 0,
     * 13, 15–20, 23, 25 and any unlisted key go to ResultMapper, 21, 24 and 26 to
     * AuthModelHandler, and 14 to ActionCallback.
     */
    override fun apply(it: Any): Any? {
        return when (typeKey) {
            0 -> (delegate as ResultMapper).invoke(it)
            13 -> (delegate as ResultMapper).invoke(it)
            14 -> (delegate as ActionCallback).invoke(it)
            15 -> (delegate as ResultMapper).invoke(it)
            16 -> (delegate as ResultMapper).invoke(it)
            17 -> (delegate as ResultMapper).invoke(it)
            18 -> (delegate as ResultMapper).invoke(it)
            19 -> (delegate as ResultMapper).invoke(it)
            20 -> (delegate as ResultMapper).invoke(it)
            21 -> (delegate as AuthModelHandler).invoke(it)
            23 -> (delegate as ResultMapper).invoke(it)
            24 -> (delegate as AuthModelHandler).invoke(it)
            25 -> (delegate as ResultMapper).invoke(it)
            26 -> (delegate as AuthModelHandler).invoke(it)
            else -> (delegate as ResultMapper).invoke(it)
        }
    }

    /**
     * Ignores typeKey: the delegate must be a ResultMapper whose result is a Boolean, or the cast
     * throws.
     */
    override fun test(it: Any): Boolean {
        return (delegate as ResultMapper).invoke(it) as Boolean
    }

    /**
     * Ignores typeKey and emits one value, the delegate's detail.books, so the delegate must be an
     * ActionTypeSixViewModel.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        emitter.onSuccess((delegate as ActionTypeSixViewModel).detail.books)
    }

    /**
     * Keys 2 and 5–8 go to ReportDialogHandler, so the dialog's click and text streams must use
     * those keys. Any unlisted key falls to the delegate as a plain function.
     */
    override fun accept(it: Any) {
        when (typeKey) {
            2 -> (delegate as ReportDialogHandler).invoke(it)
            1 -> (delegate as ActionDispatcher).invoke(it)
            5 -> (delegate as ReportDialogHandler).invoke(it)
            6 -> (delegate as ReportDialogHandler).invoke(it)
            7 -> (delegate as ReportDialogHandler).invoke(it)
            8 -> (delegate as ReportDialogHandler).invoke(it)
            22 -> (delegate as AuthModelHandler).invoke(it)
            27 -> (delegate as AuthModelHandler).invoke(it)
            9 -> (delegate as ActionCallback).invoke(it)
            10 -> (delegate as ActionCallback).invoke(it)
            4 -> (delegate as ResultMapper).invoke(it)
            else -> (delegate as (Any?) -> Any?).invoke(it)
        }
    }
}
