package common

import android.content.Context
import android.os.Vibrator

/** The short buzz a long press on a shelf item gives before its options open. */
object LongPressHelper {
    @JvmStatic
    fun onLongPress(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        @Suppress("DEPRECATION")
        vibrator?.vibrate(30L)
    }
}
