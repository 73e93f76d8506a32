// Stand-in: Firebase Messaging's bound-service request (internal to firebase-messaging): the intent sent to the service and
// the result completed once the service has handled it.
package qb

import android.content.Intent
import java.util.concurrent.CompletableFuture

class PendingRequest(@JvmField val intent: Intent) {
    @JvmField
    val result = CompletableFuture<Void?>()
}
