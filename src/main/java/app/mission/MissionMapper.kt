package app.mission

import app.model.BenefitItem as Mission
import app.model.Message2 as RewardResult
import app.resource.ComponentResource
import resource.SuccessState

class MissionMapper(val type: Int, val mission: Mission) : Function1<Any?, Any?> {
    /**
     * p1 must be a RewardResult or the cast throws; both branches emit SuccessState.instance with the
     * mission id and ignore the reward itself.
     */
    override fun invoke(p1: Any?): Any {
        p1 as RewardResult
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
