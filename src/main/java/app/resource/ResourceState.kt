package app.resource

import resource.LoadingState
import resource.SuccessState

/**
 * State of a [ComponentResource]: the shared instances SuccessState, LoadingState, EmptyState,
 * IdleState and NoMoreDataResource, or an [ErrorResource] with a code and message.
 */
abstract class ResourceState {
    companion object {
        @JvmField
        val SUCCESS: ResourceState = SuccessState.instance

        @JvmField
        val LOADING: ResourceState = LoadingState.instance

        @JvmField
        val loadingState: ResourceState = LoadingState.instance

        @JvmField
        val instance: ResourceState = LoadingState.instance
    }
}
