package receiver

import android.content.Context
import app.receiver.ActionReceiver

/**
 * MainActivity's receiver of sign-in profiles ("sns.auth.profile.Request"): an ActionReceiver of
 * action 0, which reports the signed-in account's user info. registered tells whether it is
 * registered now.
 */
class ReceiverComponent(val context: Context) {
    var registered = false
    val receiver = ActionReceiver(0)
}
