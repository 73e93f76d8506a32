/*
 * Pairs a ResourceState with optional data that defaults to null.
 */
package app.resource

data class ComponentResource<out T>(val state: ResourceState, val data: T? = null)
