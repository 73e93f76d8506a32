package app.data

import app.model.Pagination
import app.resource.ComponentResource
import app.resource.NoResultState
import resource.SuccessState

/**
 * The search screen's steps, chosen by [kind]: 5 lets a typed keyword through when it is not
 * empty; 6 turns a first page of results into a resource, NoResultState when the page holds no
 * book; any other kind (8, the book-name search; 9, a later page) turns its page into a success
 * resource.
 */
class ModelTransforms(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        5 -> (value as String).isNotEmpty()
        6 -> {
            val page = value as Pagination
            if (page.data.isEmpty()) ComponentResource<Pagination>(NoResultState) else ComponentResource(SuccessState.instance, page)
        }
        else -> ComponentResource(SuccessState.instance, value as Pagination)
    }
}
