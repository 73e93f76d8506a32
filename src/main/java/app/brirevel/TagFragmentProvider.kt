/*
 * Supplies one object per type for TagBookListFragment. Type 0 builds the filter panel, and types
 * 1 and 2 fetch view models from the fragment's ViewModelStore. Types 3 and 4 read the keyword and
 * section_id arguments, and any other type builds the status-layout observer. Because the
 * ViewModelProvider lookups are scoped to the fragment's store, repeated calls return the same
 * view model instance.
 */
package app.brirevel

import androidx.lifecycle.ViewModelProvider
import app.quasalix.ExposureViewModel
import app.factory.ExposureViewModelFactory
import app.genre.controller.FilterObserver
import app.ui.StatusLayoutObserver
import com.linecorp.linesdk.openchat.ui.TagBookViewModelFactory
import com.fentalix.app.R
import com.fentalix.app.ui.home.tag.FilterLayout

internal class TagFragmentProvider(
    private val fragment: TagBookListFragment,
    private val type: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                FilterLayout(fragment.requireContext()).also {
                    // Each non-null id is paired with its name, and a null id becomes a null pair.
                    // The change flag passed on is always true.
                    it.setOnSubmitListener { id1, name1, id2, name2 -> FilterObserver(fragment, it, 1)(true, null, id1?.let { id -> Pair(id, name1) }, id2?.let { id -> Pair(id, name2) }) }
                }
            }

            1 -> {
                val factory = ExposureViewModelFactory(25)
                ViewModelProvider(
                    fragment.viewModelStore,
                    factory,
                    fragment.defaultViewModelCreationExtras
                )[ExposureViewModel::class.java]
            }

            2 -> {
                val factory = TagBookViewModelFactory(fragment.title, fragment.adapterHelper)
                ViewModelProvider(
                    fragment.viewModelStore,
                    factory,
                    fragment.defaultViewModelCreationExtras
                )[TagBookViewModel::class.java]
            }

            // A missing argument bundle or keyword yields an empty string, while section_id may
            // come back null.
            3 -> fragment.arguments?.getString("keyword", "") ?: ""
            4 -> fragment.arguments?.getString("section_id")
            else -> {
                // This uses binding and viewLifecycleOwner, so this type works only once the
                // fragment's view exists. Its retry action reloads through TagToolbarClickListener
                // type 2.
                val binding = fragment.binding!!
                StatusLayoutObserver(binding.statusLayout).apply {
                    val lifecycleOwner = fragment.viewLifecycleOwner
                    owner = lifecycleOwner
                    lifecycleOwner.lifecycle.addObserver(this)
                    showEmptyDetail(
                        R.drawable.img_list_empty_state,
                        fragment.getString(R.string.page_empty)
                    )
                    showErrorWithRetry(
                        fragment.getString(R.string.something_went_wrong),
                        TagToolbarClickListener(fragment, 2)
                    )
                }
            }
        }
    }
}
