package readerextra

import app.provider3.ServiceLocator
import com.xm.analytics.SensorsAnalytics

/**
 * Reports a banner of the payment page as shown once it becomes visible.
 */
class BannerVisibleListener : (String, String, String, Boolean, String, String) -> Unit {
    override fun invoke(
        bannerType: String,
        bannerId: String,
        bannerPosition: String,
        visible: Boolean,
        eventId: String,
        groupId: String
    ) {
        if (visible) {
            SensorsAnalytics.trackBannerShow(
                bannerType, bannerId, bannerPosition, eventId, groupId,
                ServiceLocator.getAppVersion().toInt()
            )
        }
    }
}
