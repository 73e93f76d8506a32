/*
 * Callback that receives a RadioGroupLayout and its newly checked id.
 */
package app.ui.adapter;

import elritix.io.component.widget.RadioGroupLayout;

public interface OnRadioCheckedListener {
    void onCheckedChanged(RadioGroupLayout group, int checkedId);
}
