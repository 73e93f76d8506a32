package app.data

import app.model.Pagination
import app.resource.ComponentResource
import resource.EmptyState
import resource.SuccessState

/**
 * The search screen's steps, chosen by [kind]: 5 lets a typed keyword through when it is not
 * empty; 6 turns a page of results into a resource, empty when the page holds no book; any other
 * kind (8, the book-name search) turns its page into a success resource.
 */
class ModelTransforms(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        5 -> (value as String).isNotEmpty()
        6 -> {
            val page = value as Pagination
            if (page.data.isEmpty()) ComponentResource<Pagination>(EmptyState.instance) else ComponentResource(SuccessState.instance, page)
        }
        else -> ComponentResource(SuccessState.instance, value as Pagination)
    }
}
