/*
 * Sends one analytics event when a message item has been shown, then marks the item exposed in
 * ExposureViewModel. The message details are captured at construction. invoke receives a Long,
 * builds a JSON payload, and tracks it when the analytics API instance exists. It then updates the
 * view model's exposure set and timer map.
 */
package app.quasalix;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.analytics.SensorsAnalytics;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MessageItemShowAction implements Function1 {
    public final String $bookId;
    public final boolean $hasImage;
    public final boolean $isFold;
    public final String $messageId;
    public final String $type;
    public final ExposureViewModel this$0;

    public MessageItemShowAction(String messageId, String type, String bookId, boolean hasImage, boolean isFold, ExposureViewModel exposureViewModel) {
        this.$messageId = messageId;
        this.$type = type;
        this.$bookId = bookId;
        this.$hasImage = hasImage;
        this.$isFold = isFold;
        this.this$0 = exposureViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            Long value = (Long) object;
            boolean sdkReady = SensorsAnalytics.sdkReady;
            String messageId = this.$messageId;
            String type = this.$type;
            JSONObject jSONObject = androidx.room.util.SharedHelpers.twoKeyProperties(messageId, "messageId", type, "messageType");
            jSONObject.put("msg_id", messageId);
            jSONObject.put("type", type);
            String bookId = this.$bookId;
            // A null book id leaves the book_id key out entirely rather than sending null.
            if (bookId != null) {
                jSONObject.put("book_id", bookId);
            }
            jSONObject.put("has_image", this.$hasImage);
            jSONObject.put("is_fold", this.$isFold);
            SensorsDataAPI sensorsDataAPI = SensorsAnalytics.sensorsDataApi;
            // With no API instance the event is dropped, but the exposure bookkeeping below still
            // runs, so the item is marked exposed anyway.
            if (sensorsDataAPI != null) {
                sensorsDataAPI.track("message_item_show", jSONObject);
            }
            // Reached only if every JSON put succeeded; a JSONException skips these updates and is
            // rethrown, leaving the message unmarked and its timer in place.
            this.this$0.exposedGroupIds.add(messageId);
            this.this$0.itemTimers.remove(messageId);

            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
