package com.fentalix.app.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.fentalix.app.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import helpers.BundleBuilder
import navigation.CommentListHelper

@SensorsDataIgnoreTrackAppViewScreen
class ExternalWebActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fragment = supportFragmentManager.findFragmentByTag("ExternalWebFragment")
        if (fragment is ExternalWebFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = supportFragmentManager.findFragmentByTag("ExternalWebFragment")
        if (fragment == null || !fragment.isAdded) {
            // A deep link carries the page in its "url" query parameter, otherwise it comes as an extra
            val data = intent.data
            val url = if (data == null) {
                intent.getStringExtra("url") ?: ""
            } else {
                data.getQueryParameter("url") ?: ""
            }
            val titlebar = Uri.parse(url).getQueryParameter("titlebar")
            val id = Uri.parse(url).getQueryParameter("source_book_id") ?: "0"
            val transaction = BundleBuilder.newTransaction(supportFragmentManager, supportFragmentManager)
            transaction.replace(
                android.R.id.content,
                CommentListHelper.newWebFragment(
                    url,
                    4,
                    id,
                    titlebar != "hide",
                ),
                "ExternalWebFragment",
            )
            transaction.commit()
        }
    }

    companion object {
        const val requestCode: Int = 0
    }
}
