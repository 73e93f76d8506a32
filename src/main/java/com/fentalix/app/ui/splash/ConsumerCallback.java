/*
 * Rx Consumer that forwards each value to its callback, which must be a SplashCallback or the cast
 * fails. Both kind branches do the same thing.
 */
package com.fentalix.app.ui.splash;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ConsumerCallback implements Consumer {
    public final int kind;
    public final Function1 callback;

    public ConsumerCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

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
