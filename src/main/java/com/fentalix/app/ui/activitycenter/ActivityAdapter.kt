/*
 * Binds each ActivityEvent to an item_activity row. The expiry time is formatted into an ongoing
 * or expired label, and the two status markers are toggled. The image is loaded with Glide, in
 * grayscale when the event's eventStatus is 2. Only status 2 is treated as expired; status 1 and
 * every other value get the ongoing text.
 */
package com.fentalix.app.ui.activitycenter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.ActivityEvent
import app.activitycenter.GrayscaleTransformation
import app.provider3.ServiceLocator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ActivityAdapter() :
    BaseQuickAdapter<ActivityEvent, BaseViewHolder>(R.layout.item_activity) {
    public override fun convert(helper: BaseViewHolder, item: ActivityEvent) {
        val imgUrl: String? = item.image
        val context: Context = helper.itemView.context
        // expiryTime is read as seconds, so a value of 1700000000 becomes 1700000000000
        // milliseconds before it is formatted.
        val millis: Long = item.expiryTime * 1000L
        val pattern: String = context.getString(R.string.date_format)
        val locale: Locale = ServiceLocator.locale
        // The pattern comes from resources but the locale from ServiceLocator.locale, not
        // the device default.
        val format: DateFormat = SimpleDateFormat(pattern, locale)
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        var time: String = format.format(calendar.time)
        // The formatted date is wrapped in one of two resource strings, so the status wording and
        // its position come from resources, not from this code.
        if (item.eventStatus == 2) {
            time = context.getString(R.string.actcenter_expired_time, time)
        } else {
            time = context.getString(R.string.actcenter_ongoing_time, time)
        }
        // Each marker's flag is true only for its own status: the expired marker for 2 and the
        // ongoing marker for 1. A status outside those two passes false for both markers.
        helper.setText(R.id.item_actcenter_time, time)
            .setText(R.id.item_actcenter_title, item.eventName)
            .setGone(
                R.id.item_actcenter_expired,
                item.eventStatus == 2
            )
            .setGone(
                R.id.item_actcenter_ongoing,
                item.eventStatus == 1
            )
        if (item.eventStatus == 2) {
            // Expired events are drawn in grayscale; both branches share the gray placeholder and
            // cross-fade.
            Glide.with(helper.itemView).load(imgUrl).placeholder(R.drawable.placeholder_gray)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(GrayscaleTransformation())
                .into(helper.getView<ImageView>(R.id.item_actcenter_image))
        } else {
            Glide.with(helper.itemView).load(imgUrl).placeholder(R.drawable.placeholder_gray)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(helper.getView<ImageView>(R.id.item_actcenter_image))
        }
    }
}
