package com.fentalix.app.ui.library;

import callbacks.BooleanCallback;

import consumers.ResultConsumer;

/**
 * Result consumer that forwards each accepted value unchanged to the wrapped BooleanCallback.
 */
public final class CallbackConsumer implements ResultConsumer {

    public final BooleanCallback callback;

    public final int kind;

    public CallbackConsumer(int kind, BooleanCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        // Every kind, including unknown ones, invokes the same callback.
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
