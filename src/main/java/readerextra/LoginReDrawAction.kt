package readerextra

import android.content.Context
import app.binding.LoginBinding
import app.layout.TextPaginator
import reader.payment.bind.PaymentViewBinder

/**
 * The login page's redraw step: applies the reader's current theme to the page again.
 */
class LoginReDrawAction(
    val layout: LoginBinding,
    val colorTheme: TextPaginator,
    val context: Context
) : (Any?) -> Unit {
    override fun invoke(theme: Any?) {
        PaymentViewBinder.applyButtonTheme(layout, colorTheme.settings, context)
    }
}
