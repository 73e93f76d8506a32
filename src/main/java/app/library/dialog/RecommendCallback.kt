/*
 * Routes a value from the recommend dialog's view-model streams by type: 0 passes it as book ids
 * to the dialog's controller, and any other type shows a short "library full" toast.
 */
package app.library.dialog

import com.fentalix.app.R
import com.fentalix.app.ui.library.dialog.RecommendDialogController

internal class RecommendCallback(
	private val fragment: RecommendDialogFragment,
	private val type: Int
) : (Any?) -> Unit {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?) {
		when (type) {
			0 -> {
				val list = p1 as List<*>
				val controller = fragment.controller as RecommendDialogController
				controller.setBookIds(list as List<Int>)
			}

			else -> {
				val isFull = p1 as Boolean
				com.google.android.play.core.appupdate.UiHelpers.showShortToast(
					fragment.requireContext(),
					fragment.getString(R.string.library_book_full)
				)
			}
		}
	}
}
