/*
 * Opens the login screen with "reader" as the source page. The result comes back to the owner
 * under request code 100.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import com.fentalix.app.ui.login.LoginActivity

class GenerateExtraView11(private val owner: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        // 登录
        val intent: Intent = Intent(owner.requireContext(), LoginActivity::class.java).apply {
            putExtra("source_page", "reader")
        }
        owner.startActivityForResult(intent, 100)
    }
}
