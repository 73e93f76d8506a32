// Stand-in: Firebase Messaging's wakeful-intent completion step (internal to firebase-messaging): once a delivered intent's
// work ends, the wake lock taken for it is released.
package qb

import android.content.Intent
import wakelock.ManagedWakeLock

object IntentHandler {
    /** The wake lock held while wakeful intents are handled; null when none was taken. */
    @JvmField
    var wakeLock: ManagedWakeLock? = null

    @JvmStatic
    fun handle(intent: Intent) {
        if (intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false)) {
            intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false)
            wakeLock?.release()
        }
    }
}
