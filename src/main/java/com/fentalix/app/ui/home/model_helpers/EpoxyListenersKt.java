/*
 * Declares a final class with no fields or methods, so it holds no behavior.
 */
package com.fentalix.app.ui.home.model_helpers;

public final class EpoxyListenersKt {
}
