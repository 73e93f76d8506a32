/*
 * Lazily reads one argument of an ExternalWebFragment, chosen by index: 0 yields the
 * "source_book_id" string, and any other index yields the "from_feed_back" boolean. The arguments
 * are fetched on each invoke, so the result follows the fragment's current arguments.
 */
package com.fentalix.app.ui.web;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class WebArgumentSupplier implements Function0 {
    public final int index;
    public final ExternalWebFragment fragment;

    public WebArgumentSupplier(ExternalWebFragment externalWebFragment, int index) {
        this.index = index;
        this.fragment = externalWebFragment;
    }

    @Override
    public final Object invoke() {
        ExternalWebFragment externalWebFragment = this.fragment;
        switch (this.index) {
            case 0:
                BaseBundle arguments = externalWebFragment.getArguments();
                String source_book_id = "source_book_id";
                // Returned when the fragment has no arguments or the key maps to no string.
                String value = "0";
                if (arguments != null) {
                    String string = arguments.getString(source_book_id);
                    if (string != null) {
                        return string;
                    }
                }
                return value;
            default:
                BaseBundle arguments2 = externalWebFragment.getArguments();
                String from_feed_back = "from_feed_back";
                boolean fallback = false;
                if (arguments2 != null) {
                    // getBoolean gives false for a missing key, so the result is false both with
                    // and without arguments unless the flag is set. The value is boxed to fit the
                    // Object return.
                    return arguments2.getBoolean(from_feed_back);
                }
                return fallback;
        }
    }
}
