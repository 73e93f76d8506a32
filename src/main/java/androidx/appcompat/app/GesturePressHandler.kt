package androidx.appcompat.app

import android.os.Handler
import android.os.Looper
import android.os.Message
import reader.GestureHelper

/**
 * App code the shrinker moved into this package: a message handler whose [kind] chooses whom it serves. Kind 3 is
 * reader.GestureHelper's press handler: message 1 shows the press of the current down event, message 2 turns it into
 * a long press (a pending tap, message 3, is dropped).
 */
class GesturePressHandler(@JvmField val target: Any, @JvmField val kind: Int) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        when (kind) {
            3 -> {
                val helper = target as GestureHelper
                val down = helper.currentDownEvent ?: return
                when (msg.what) {
                    1 -> helper.listener.onShowPress(down)
                    2 -> {
                        removeMessages(3)
                        helper.inLongPress = true
                        helper.listener.onLongPress(down)
                    }
                }
            }
        }
    }
}
