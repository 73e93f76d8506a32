/*
 * Opens the end screen with the book id under the "book_id" extra. It takes a WelvaNoFragment, not
 * a ReaderFragment, and ignores its Unit input.
 */
package com.fentalix.app.ui.reader

import android.content.Intent
import app.framework.common.ui.reader_group.WelvaNoFragment
import com.fentalix.app.ui.reader.end.EndActivity

internal class EnsureSubscribeStartEndAction(
    private val fragment: WelvaNoFragment
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        val context = fragment.requireContext()
        val intent = Intent(context, EndActivity::class.java)
        intent.putExtra("book_id", fragment.bookId)
        context.startActivity(intent)
    }
}
