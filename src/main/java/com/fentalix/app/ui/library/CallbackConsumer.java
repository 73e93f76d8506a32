/*
 * Wraps a Kotlin Function1 as an RxJava Consumer so callback code can subscribe to a stream; each
 * accepted value reaches the callback, and the callback's return value is dropped.
 */
package com.fentalix.app.ui.library;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Result consumer that forwards each accepted value unchanged to the wrapped Function1.
 */
public final class CallbackConsumer implements Consumer {

    public final Function1 callback;

    public final int kind;

    public CallbackConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        // Every branch makes the same call, so kind never changes behaviour.
        switch (this.kind) {
            case 0:
                this.callback.invoke(value);             return;
            case 1:
                this.callback.invoke(value);             return;
            default:
                this.callback.invoke(value);             return;
        }
    }
}
