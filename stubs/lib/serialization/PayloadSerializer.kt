// Stand-in for Firebase Crashlytics' report JSON transform (the library is served by no registry): writes a
// report's fields as one JSON object, the text that unlocked.ResultMapper type 1 encodes as UTF-8 bytes.
package serialization

import entity.Payload
import org.json.JSONObject

class PayloadSerializer {
    fun serialize(payload: Payload): String = JSONObject(payload.fields).toString()

    companion object {
        @JvmField
        val instance = PayloadSerializer()
    }
}
