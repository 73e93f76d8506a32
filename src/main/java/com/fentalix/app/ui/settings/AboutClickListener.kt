package com.fentalix.app.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.fentalix.app.R
import com.fentalix.app.ui.web.ExternalWebActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AboutClickListener(val fragment: AboutFragment, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // 用户协议，隐私政策
                val requestCode = ExternalWebActivity.requestCode
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                val context = fragment.requireContext()

                android.support.v4.media.session.AppHelpers.openWebPage(context, "https://web.readerapp.example/v1/h5/common/termsService.html")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                // 用户协议，隐私政策
                val requestCode = ExternalWebActivity.requestCode
                val context = fragment.requireContext()

                android.support.v4.media.session.AppHelpers.openWebPage(context, "https://web.readerapp.example/v1/h5/common/privacyAgreement.html")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // copyright
                val uri = Uri.parse("mailto:${fragment.resources.getString(R.string.about_copyright_des)}")
                val it = Intent(Intent.ACTION_SENDTO, uri)
                fragment.startActivity(Intent.createChooser(it, "Please select mail application"))
                val clipboardManager = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("user-id", fragment.resources.getString(R.string.about_copyright_des))
                clipboardManager.setPrimaryClip(clipData)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
