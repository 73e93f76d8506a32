package a3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.elritix.common.network.model.MessageModel
import com.fentalix.app.ui.message.NotificationActivity
import java.util.Calendar
import kotlin.text.n_2
import model.ApiError
import util.DensityUtils

/**
 * The app's message helpers: a toast, the text shown for a failed request, a server message as an
 * ApiError, and the small day and size checks that the screens make before they show one.
 */
object MessageMapper {

    /** Shows [message] as a short toast; nothing without a context or a message. */
    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) {
        if (context == null || message == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, message: CharSequence?) = showToast(context, message)

    /** The text to show for a failed request: no connection for -1, else its message, else the common error. */
    @JvmStatic
    fun getErrorMessage(context: Context, message: String?, code: Int): String = n_2.u(context, message, code)

    @JvmStatic
    fun errorMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun formatError(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun errorText(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun toErrorMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun getMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun toMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun mapMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun map(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    /** A server reply ({code, desc}) as the ApiError the screens read. */
    @JvmStatic
    fun toApiError(model: MessageModel): ApiError = ApiError(model.code, model.desc)

    @JvmStatic
    fun mapMessage(model: MessageModel): ApiError = toApiError(model)

    @JvmStatic
    fun dpToPx(dp: Float): Float = DensityUtils.dpToPx(dp)

    /** Whether both times (epoch milliseconds) fall on the same local calendar day. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** A user is new for the first 24 hours after [since] (epoch milliseconds), as the home screen counts it. */
    @JvmStatic
    fun isFreshMan(since: Long): Boolean = System.currentTimeMillis() < since + 24 * 3600 * 1000L

    /** Opens the notification screen on tab [type]. */
    @JvmStatic
    fun open(context: Context, type: Int) {
        context.startActivity(Intent(context, NotificationActivity::class.java).putExtra("type", type))
    }

    /** Sets the tab that the notification screen reads from its intent's "type". */
    @JvmStatic
    fun applyType(activity: Activity, type: Int) {
        activity.intent = (activity.intent ?: Intent()).putExtra("type", type)
    }
}
