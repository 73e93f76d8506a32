// Stand-in for Guava's closing-future logger (private to Guava's ClosingFuture): where failures of close() are written.
package com.google.common.util.concurrent;

import java.util.logging.Logger;

public final class ClosingFutureLogger {
    public static final Logger logger = Logger.getLogger("com.google.common.util.concurrent.ClosingFuture");

    private ClosingFutureLogger() {
    }
}
