package mapper

import app.model.Message2
import app.resource.ComponentResource
import resource.SuccessState

/**
 * Turns the server's answer to blocking a comment's author into a success that keeps the list
 * position and comment id beside it, as the comment screens read it (Triple(position, commentId,
 * answer)); [kind] only tells the call sites apart.
 */
class BlockUserMapper(
    @JvmField val position: Int,
    @JvmField val commentId: Int,
    @JvmField val kind: Int
) : (Any?) -> ComponentResource<*> {
    override fun invoke(p1: Any?): ComponentResource<*> =
        ComponentResource(SuccessState.instance, Triple(position, commentId, p1 as Message2))
}
