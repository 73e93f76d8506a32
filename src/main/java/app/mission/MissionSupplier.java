/*
 * Invokes MissionController's sign-rule click handler when built with id 0, or its active-center
 * click handler for any other id, and returns that handler's result.
 */
package app.mission;

import com.fentalix.app.ui.rewards.MissionController;

import kotlin.jvm.functions.Function0;

public final class MissionSupplier implements Function0 {
    public final int id;
    public final MissionController controller;

    public MissionSupplier(MissionController missionController, int i) {
        id = i;
        controller = missionController;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return MissionController.onSignRuleClicked(this.controller);
            default:
                return MissionController.onToActiveCenterClicked(this.controller);
        }
    }
}
