/*
 * Applies bookmark list results to the adapter and the bookmark state view, and shows a toast on
 * error.
 */
package com.fentalix.app.ui.reader

import a3.MessageMapper
import app.model.Bookmark
import resource.Resource
import resource.ResourceStatus
import theme.ERUtil

internal class ReaderFragmentEnsureSubscribeBookmark1(private val fragment: ReaderFragment) : (Resource<List<Bookmark>>) -> Unit {

    override fun invoke(commentResult: Resource<List<Bookmark>>) {

        when (val status = commentResult.status) {
            // The theme flags are set before the data so the new rows bind with the current dark
            // or ER theme.
            ResourceStatus.Success -> {
                fragment.mBookmarkAdapter.darkMode = fragment.readerOptions.config.theme.isDarkMode()
                fragment.mBookmarkAdapter.erTheme =
                    fragment.readerOptions.config.theme is ERUtil
                fragment.mBookmarkAdapter.setNewData(commentResult.data)

                fragment.mBookmarkStateHelper.showContent()
            }
            ResourceStatus.Idle -> {
                fragment.mBookmarkStateHelper.showContent()
            }
            // While loading, the empty state is shown.
            ResourceStatus.Loading -> {
                fragment.mBookmarkStateHelper.showEmpty()
            }
            is ResourceStatus.Error -> {


                MessageMapper.showToast(
                    fragment.requireContext(),
                    MessageMapper.errorMessage(fragment.requireContext(), status.desc,
                        status.code)
                )
            }
        }
    }
}
