// Stand-in for androidx.core's font request failure step (an anonymous task in its callback-with-handler): tells the
// request's callback why the font could not be had.
package androidx.viewpager2.widget;

import androidx.core.provider.FontsContractCompat;

public final class FontRequestFailedTask implements Runnable {
    private final Object callback;
    private final int reason;
    private final int kind;

    public FontRequestFailedTask(Object callback, int reason, int kind) {
        this.callback = callback;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) callback).onTypefaceRequestFailed(reason);
    }
}
