/*
 * Opens the same-author screen for the owner's page ID. The ID is sent as a string under book_id,
 * with is_get_current_book set to 1.
 */
package app.framework.common.ui.reader_group

import android.content.Context
import android.content.Intent
import app.framework.common.ui.reader_group.sameauthor.SameAuthorActivity

class GenerateExtraView2(private val owner: WelvaNoFragment) : () -> Unit {
    override fun invoke( ) {
        // requireContext throws if the fragment is not attached, so this must run while it is.
        val context: Context = owner.requireContext()
        val intent = Intent(context, SameAuthorActivity::class.java)
        intent.putExtra("book_id", owner.pageId.toString())
        intent.putExtra("is_get_current_book", 1)
        context.startActivity(intent)
    }
}
