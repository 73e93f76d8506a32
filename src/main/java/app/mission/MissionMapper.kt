package app.mission

import app.model.BenefitItem
import app.model.Message2
import app.resource.ComponentResource
import resource.SuccessState

class MissionMapper(val type: Int, val mission: BenefitItem) : Function1<Any?, Any?> {
    /**
     * p1 must be a Message2 or the cast throws; both branches emit SuccessState.instance with the
     * mission id and ignore the reward itself.
     */
    override fun invoke(p1: Any?): Any {
        p1 as Message2
        when (this.type) {
            0 -> {
                return ComponentResource(SuccessState.instance, mission.id)
            }
            else -> {
                return ComponentResource(SuccessState.instance, mission.id)
            }
        }
    }
}
