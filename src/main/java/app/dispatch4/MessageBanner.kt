package app.dispatch4

import com.fentalix.app.ui.bookdetail.CommentEditDialogFragment
import com.fentalix.app.ui.bookdetail.ScoreView

/**
 * A holder whose [kind] says what it carries. Kind 26 builds a BooleanStringHolder ([primary] the
 * flag, [secondary] the text). Kind 18 is the comment box's score listener: [primary] is the
 * comment screen and [secondary] the comment text, posted once the score is saved. A billing
 * connection keeps its client's state listener in [client].
 */
class MessageBanner(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
) : ScoreView.ScoreSubmitListener {
    /** flag is not read; primary and secondary start empty. */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    @JvmField
    var client: Any? = null

    override fun onSubmit() {
        val owner = primary as CommentEditDialogFragment
        owner.commentViewModel.submitComment(1, secondary as String, owner.bookId, 0, 0)
    }

    /** The score was not saved: the input is unlocked so the user can try again. */
    override fun onSubmitFinished() {
        val owner = primary as CommentEditDialogFragment
        owner.mBinding.commentEditSubmit.isEnabled = true
        owner.mBinding.commentEditInput.isEnabled = true
    }
}
