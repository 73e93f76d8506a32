// Stand-in for Firebase Remote Config's rollouts-state subscriber (no registry serves Remote Config): told the rollouts state of
// the activated configuration.
package rollouts

interface RolloutsStateSubscriber {
    fun onRolloutsStateChanged(state: RolloutsState)
}
