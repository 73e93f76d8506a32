package gift

import android.content.Intent
import androidx.fragment.app.Fragment
import com.fentalix.app.ui.login.LoginActivity

/**
 * Sends a guest who picked a gift to sign in, from the gift page of [bookId] and [chapterId];
 * [source] names the page, [paidGift] tells that the gift costs coins.
 */
fun Fragment.showSignInDialog(bookId: String, chapterId: String, source: String, paidGift: Boolean = false) {
    val intent = Intent(requireContext(), LoginActivity::class.java)
    intent.putExtra("source_page", source)
    intent.putExtra("book_id", bookId)
    intent.putExtra("chapter_id", chapterId)
    intent.putExtra("paid_gift", paidGift)
    startActivity(intent)
}
