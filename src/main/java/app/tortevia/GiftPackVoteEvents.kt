package app.tortevia

import a3.MessageMapper
import android.content.Intent
import app.model.MonTicket
import com.fentalix.app.ui.gift.giftwall.GiftWallActivity
import resource.Resource
import resource.ResourceStatus

/**
 * The taps and results of the gift pack dialog, chosen by kind: 1 the close button and 3 the area
 * around the content close it, 2 the gift record opens the book's gift wall; 0 a gift pack, 4 a
 * vote and 5 a gift result tell the dialog's listener and close it on success, and show the error
 * on failure, leaving the dialog open.
 */
class GiftPackVoteEvents(private val dialog: GiftPackVoteDialog, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1, 3 -> dialog.dismiss()
            2 -> {
                val context = dialog.requireContext()
                val bookId = dialog.arguments?.getInt(GiftPackVoteDialog.KEY_BOOK_ID) ?: 0
                // The gift wall reads the book id as a String extra.
                context.startActivity(Intent(context, GiftWallActivity::class.java).putExtra("book_id", bookId.toString()))
                dialog.dismiss()
            }
            else -> {
                val result = value as Resource<*>
                when (val status = result.status) {
                    is ResourceStatus.Success -> {
                        val num = when (val data = result.data) {
                            is MonTicket -> data.count
                            is Pair<*, *> -> (data.first as Number).toInt()
                            // A gift pack's reply carries no count of its own.
                            else -> 0
                        }
                        dialog.dialogListener?.onRewarded(num)
                        dialog.dismiss()
                    }
                    is ResourceStatus.Error -> MessageMapper.showToast(
                        dialog.requireContext(),
                        MessageMapper.errorMessage(dialog.requireContext(), status.message, status.code)
                    )
                    else -> {}
                }
            }
        }
    }
}
