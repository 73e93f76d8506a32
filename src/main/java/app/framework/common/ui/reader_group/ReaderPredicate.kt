package app.framework.common.ui.reader_group

import app.resource.ComponentResource

/**
 * Kind 0: the list a loaded resource carries (empty when it has none), for the bookmark steps that
 * follow.
 */
class ReaderPredicate(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        else -> (value as ComponentResource<*>).data as? List<*> ?: emptyList<Any?>()
    }
}
