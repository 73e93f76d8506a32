/*
 * Supplies one argument of a CheckedDialogFragment as a Kotlin Function0, with an integer code
 * picking the bundle key, so the read waits until invoke is called.
 */
package app.dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class CheckedDialogArgsProvider implements Function0 {
    // selects which argument is read: title, description, negative text, positive text, else the dismiss flag
    public final int type;
    public final CheckedDialogFragment fragment;

    public CheckedDialogArgsProvider(CheckedDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                {
                    // Each case calls getArguments afresh and returns null when the fragment has
                    // no bundle, as well as when the key is absent.
                    BaseBundle arguments = fragment.getArguments();
                    return arguments != null ? arguments.getString("dia_title") : null;
                }
            case 1:
                {
                    BaseBundle arguments = fragment.getArguments();
                    return arguments != null ? arguments.getString("dia_desc") : null;
                }
            case 2:
                {
                    BaseBundle arguments = fragment.getArguments();
                    return arguments != null ? arguments.getString("dia_negative") : null;
                }
            case 3:
                {
                    BaseBundle arguments = fragment.getArguments();
                    return arguments != null ? arguments.getString("dia_positive") : null;
                }
            // Any code outside 0 to 3, e.g. 4, reads the dismiss flag instead of a string.
            default:
                {
                    BaseBundle arguments = fragment.getArguments();
                    // With no bundle the flag defaults to true, but an existing bundle without the
                    // key gives false through getBoolean.
                    return arguments != null ? arguments.getBoolean("dia_dismiss") : true;
                }
        }
    }
}
