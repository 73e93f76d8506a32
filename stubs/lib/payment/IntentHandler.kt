// Stand-in for Firebase Messaging's intent service step (internal to firebase-messaging): what runs once an intent's work ends,
// here the [onFinished] action it is given.
package payment

import android.content.Intent

class IntentHandler(private val onFinished: (Intent) -> Unit) {
    fun handle(intent: Intent) = onFinished(intent)
}
