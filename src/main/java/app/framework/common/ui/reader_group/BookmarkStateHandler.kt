/*
 * Drives the bookmark list from a resource's status. Success loads the data into the adapter and
 * shows content, and idle also shows content. Loading shows the empty state, and an error becomes
 * a toast built from its message and code.
 */
package app.framework.common.ui.reader_group

import app.model.Bookmark
import resource.Resource
import resource.ResourceStatus
import a3.MessageMapper

internal class BookmarkStateHandler(
    private val fragment: WelvaNoFragment,
) : (Resource<List<Bookmark>>) -> Unit {
    override fun invoke(resource: Resource<List<Bookmark>>) {
        when (val status = resource.status) {
            ResourceStatus.Success -> {
                fragment.mBookmarkAdapter.setNewData(resource.data)
                fragment.mBookmarkStateHelper.showContent()
            }
            ResourceStatus.Idle -> {
                fragment.mBookmarkStateHelper.showContent()
            }
            ResourceStatus.Loading -> {
                // Loading swaps to the empty view instead of keeping the previous content on
                // screen.
                fragment.mBookmarkStateHelper.showEmpty()
            }
            is ResourceStatus.Error -> {
                val msg = MessageMapper.errorMessage(
                    fragment.requireContext(),
                    status.message,
                    status.code,
                )
                // Errors only raise a toast, so the state helper keeps whatever view it showed
                // last.
                MessageMapper.showToast(fragment.requireContext(), msg)
            }
            else -> {}
        }
    }
}
