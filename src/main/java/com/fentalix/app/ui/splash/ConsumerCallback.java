package com.fentalix.app.ui.splash;

import functions.ResultConsumer;
import callback.BooleanCallback;

public final class ConsumerCallback implements ResultConsumer {
    public final int kind;
    public final BooleanCallback callback;

    public ConsumerCallback(int kind, BooleanCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Both kinds forward to a SplashCallback; a callback of any other type fails the cast.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((SplashCallback) this.callback).invoke(obj);
                return;
            default:
                ((SplashCallback) this.callback).invoke(obj);
                return;
        }
    }
}
