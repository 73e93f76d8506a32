package app.tortevia

import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.gift.RewardViewModel

/**
 * The lazily read values of the gift pack dialog, chosen by kind: 0 its view model (the gift
 * pages' RewardViewModel, kept by the dialog), 1 the book id, 2 the page position, 3 the source
 * page, 4 the vote flag. Absent arguments give 0, "" and false.
 */
class GiftPackVoteInitializer(private val dialog: GiftPackVoteDialog, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val arguments = dialog.arguments
        return when (kind) {
            0 -> ViewModelProvider(
                dialog,
                BookDetailViewModelFactory(arguments?.getInt(GiftPackVoteDialog.KEY_BOOK_ID) ?: 0, 8)
            )[RewardViewModel::class.java]
            1 -> arguments?.getInt(GiftPackVoteDialog.KEY_BOOK_ID) ?: 0
            2 -> arguments?.getInt(GiftPackVoteDialog.KEY_PAGE_POSITION) ?: 0
            3 -> arguments?.getString(GiftPackVoteDialog.KEY_SOURCE_PAGE) ?: ""
            else -> arguments?.getBoolean(GiftPackVoteDialog.KEY_IS_VOTED) ?: false
        }
    }
}
