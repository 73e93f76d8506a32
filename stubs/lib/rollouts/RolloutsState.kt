// Stand-in for Firebase Remote Config's rollouts state (no registry serves Remote Config): the rollout assignments of a template.
package rollouts

class RolloutsState(@JvmField val rolloutAssignments: Set<Any?>)
