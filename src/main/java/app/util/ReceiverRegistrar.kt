package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** Registers an app-internal receiver the way Android 13 and up require: not exported to other apps. */
object ReceiverRegistrar {
    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }
}
