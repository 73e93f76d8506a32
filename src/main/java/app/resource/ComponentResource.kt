package app.resource

/**
 * Pairs a ResourceState with an optional payload, null when none is given.
 */
data class ComponentResource(val state: ResourceState, val data: Any? = null)
