/*
 * Shows the catalog state for a chapter-list resource on the given fragment. Loading and error go
 * straight to the state helper. Success either opens the reader for a pending bookmark or fills
 * the adapter, the total label and the list selection.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.R
import com.fentalix.app.ui.reader.ReaderActivity
import ed.AdProvider
import resource.Resource
import resource.ResourceStatus
import app.model.Chapter

internal class CatalogObserver(
    private val fragment: WelvaNoFragment
) : (Resource<List<Chapter>>) -> Unit {

    override fun invoke(resource: Resource<List<Chapter>>) {
        when (resource.status) {
            ResourceStatus.Loading -> fragment.run {
                mBookIndexStateHelper.showLoading()
            }
            ResourceStatus.Success -> fragment.run {
                // A pending bookmark jump wins. The flag is cleared first, so the next success
                // renders the catalog instead of reopening the reader.
                if (hasBookmarks) {
                    hasBookmarks = false
                    ReaderActivity.start(requireContext(), pageId)
                } else {
                    val chapters = resource.data
                    if (chapters.isNullOrEmpty()) {
                        mBookIndexStateHelper.showEmpty()
                    } else {
                        mBookIndexStateHelper.showContent()

                        // Both flags are assigned before setChapters, so they are already set when
                        // the new list is handed over.
                        val showLock = shareHelper.settings.provider.isLockShown()
                        val showAd = shareHelper.settings.provider is AdProvider
                        mAdapter.run {
                            this.showLock = showLock
                            this.showAd = showAd
                            setChapters(chapters)
                        }

                        var chaptersText = getString(R.string.reader_catalog_chapters_total_des)
                        // The count goes in as a string, so twelve chapters put "12" into the
                        // template's placeholder.
                        chaptersText = chaptersText.format(chapters.size.toString())
                        binding.chaptersTotal.text = chaptersText

                        // Selects the adapter position of the view model's current chapter, then
                        // marks the catalog ready.
                        val adapterPosition = findAdapterPosition(viewModel.currentChapter().index)
                        binding.chapterList.setSelection(adapterPosition)
                        isFirstReady = true
                    }
                }
            }
            is ResourceStatus.Error -> fragment.run { mBookIndexStateHelper.showError() }
        }
    }
}
