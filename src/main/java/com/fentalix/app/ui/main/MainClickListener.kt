package com.fentalix.app.ui.main

import android.content.Intent
import android.os.Build
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Typed replacement for lambdas `onClickListener(::function)` in NoticeTipsDialogFragment.
 * The 2 lambda bodies only used the `kind` discriminator to dispatch.
 */
internal class MainClickListener(
    private val dialog: NoticeTipsDialogFragment,
    private val kind: Int
) : View.OnClickListener {
    /**
     * Both buttons call dialog.dismiss() first. The right button then opens the system
     * notification settings for this app.
     */
    override fun onClick(p0: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(p0)
            }
            else -> {
                dialog.dismiss()

                val intent = Intent()
                // From Android 8.0 (API 26) the settings screen reads the package from the
                // APP_PACKAGE extra. Older versions use the "app_package" and "app_uid" extras
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        dialog.context?.packageName
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", dialog.context?.packageName)
                    intent.putExtra("app_uid", dialog.context?.applicationInfo?.uid)
                }
                dialog.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(p0)
            }
        }
    }

}
