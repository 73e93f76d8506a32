/*
 * Reads the title or the description string from a RulesDialogFragment's arguments bundle on
 * demand, as a Kotlin Function0 chosen by an integer code.
 */
package app.dialog;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class RuleDialogArgsProvider implements Function0 {
    // 0 reads the title, any other value the description
    public final int type;
    public final RulesDialogFragment fragment;

    public RuleDialogArgsProvider(RulesDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                {
                    BaseBundle arguments = fragment.getArguments();
                    return arguments != null ? arguments.getString("rule_title") : null;
                }
            // Every code but 0, e.g. 1 or 5, reads rule_desc.
            default:
                {
                    // The result is null when the fragment has no bundle or the key is missing.
                    BaseBundle arguments = fragment.getArguments();
                    return arguments != null ? arguments.getString("rule_desc") : null;
                }
        }
    }
}
