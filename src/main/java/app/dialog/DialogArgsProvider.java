/*
 * Supplies one text argument of a SimpleDialogFragment on demand as a Kotlin Function0, with an
 * integer code picking the bundle key; unlike the checked variant it has no dismiss flag, so every
 * code reads a string.
 */
package app.dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class DialogArgsProvider implements Function0 {
    // selects which argument is read: title, description, negative text, else positive text
    public final int type;
    public final SimpleDialogFragment fragment;

    public DialogArgsProvider(SimpleDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                {
                    // A missing bundle gives null here, and getString also gives null when the
                    // bundle lacks the key.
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
            // Codes other than 0 to 2, e.g. 3 or 7, all fall through to the positive button text.
            default:
                {
                    BaseBundle arguments = fragment.getArguments();
                    return arguments != null ? arguments.getString("dia_positive") : null;
                }
        }
    }
}
