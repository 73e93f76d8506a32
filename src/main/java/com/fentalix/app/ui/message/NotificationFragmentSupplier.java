/*
 * Computes one of four values for a notification fragment when invoked. These are its type number,
 * a label derived from that type, a view-model factory built from the type, and a completion
 * runnable.
 */
package com.fentalix.app.ui.message;

import android.os.BaseBundle;

import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory;

import kotlin.jvm.functions.Function0;

// Supplies one of the fragment's lazily created values, chosen by kind.
public final class NotificationFragmentSupplier implements Function0 {
    public final int kind;
    public final NotificationFragment fragment;

    public NotificationFragmentSupplier(NotificationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                BaseBundle arguments = fragment.getArguments();
                // Falls back to 2 when the fragment has no arguments, and also, through getInt's
                // default, when the bundle has no "type" key.
                return arguments != null ? arguments.getInt("type", 2) : 2;
            }
            case 1: {
                int type = fragment.getType();
                // Type 1 gives "notification_system" and type 3 gives "notification_comment". Any
                // other type, such as the default 2, gives "notification".
                return type != 1 ? type != 3 ? "notification" : "notification_comment" : "notification_system";
            }
            case 2:
                return new BookDetailViewModelFactory(fragment.getType(), 6);
            // Every kind above 2 builds the runnable.
            default:
                return new ModelBuildCompleteRunnable(fragment);
        }
    }
}
