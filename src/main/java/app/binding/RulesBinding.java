/*
 * Wraps a LinearLayout root with typed references to a description text, a title text and a close
 * image, built by bind from an existing view tree. The first absent ID stops bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class RulesBinding implements ViewBinding {

    // region Fields
    public final LinearLayout rootView;
    public final TextView ruleDesc;
    public final TextView ruleTitle;
    public final AppCompatImageView rulesClose;
    // endregion Fields


    // region Constructors
    public RulesBinding(
        LinearLayout rootView,
        TextView ruleDesc,
        TextView ruleTitle,
        AppCompatImageView rulesClose
    ) {
        this.rootView = rootView;
        this.ruleDesc = ruleDesc;
        this.ruleTitle = ruleTitle;
        this.rulesClose = rulesClose;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static RulesBinding bind(View rootView) {
        // Assigned before each lookup so the exception after the block names the failed one.
        int id;
        missingId: {
            // Lookups run in this order, so if both rule_desc and rule_title are absent, only
            // rule_desc is reported.
            id = R.id.rule_desc;
            TextView ruleDesc = CommonUtils.findViewByIdRecursive(rootView, R.id.rule_desc);
            if (ruleDesc == null) {
                break missingId;
            }

            id = R.id.rule_title;
            TextView ruleTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.rule_title);
            if (ruleTitle == null) {
                break missingId;
            }

            id = R.id.rules_close;
            AppCompatImageView rulesClose = CommonUtils.findViewByIdRecursive(rootView, R.id.rules_close);
            if (rulesClose == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all three lookups succeed.
            return new RulesBinding((LinearLayout) rootView, ruleDesc, ruleTitle, rulesClose);
        }
        // For an absent rules_close, id is R.id.rules_close and the message ends with that
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
