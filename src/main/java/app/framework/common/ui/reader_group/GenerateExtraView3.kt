/*
 * Opens the comment screen for the owner's page ID, sent as a string under book_id.
 */
package app.framework.common.ui.reader_group

import android.content.Context
import android.content.Intent
import com.fentalix.app.ui.comment.CommentActivity

class GenerateExtraView3(private val owner: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment has no host activity.
        val context: Context = owner.requireActivity()
        val intent = Intent(context, CommentActivity::class.java)
        intent.putExtra("book_id", owner.pageId.toString())
        context.startActivity(intent)
    }
}
