// Stand-in for Firebase Messaging's request de-duplicator (internal to firebase-messaging): the task in flight for each key.
package payment

import androidx.collection.ArrayMap

class PendingRequests {
    @JvmField
    val requests = ArrayMap<String, Any?>()
}
