package app.data

import androidx.fragment.app.FragmentManager
import app.support2.TaggedHolder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerTreeNode

/**
 * The image request managers below a fragment manager: those of every child fragment's lifecycle that [holder] keeps (its first
 * value maps lifecycles to managers), child fragments of children included.
 */
class ChildNodeProvider(private val holder: TaggedHolder, private val childFragmentManager: FragmentManager) :
    RequestManagerTreeNode {

    override fun getDescendants(): Set<RequestManager> {
        val result = HashSet<RequestManager>()
        collect(childFragmentManager, result)
        return result
    }

    private fun collect(fragmentManager: FragmentManager, result: MutableSet<RequestManager>) {
        for (fragment in fragmentManager.fragments) {
            collect(fragment.childFragmentManager, result)
            val manager = (holder.first as Map<*, *>)[fragment.lifecycle] as RequestManager?
            if (manager != null) {
                result.add(manager)
            }
        }
    }
}
