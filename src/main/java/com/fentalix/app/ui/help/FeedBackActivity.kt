/*
 * Hosts the help and feedback screen. It inflates its layout, points the toolbar navigation and
 * two action buttons at FeedBackClickListener instances that differ only by an integer code, and
 * loads an ExternalWebFragment for a help-center page into the container. Through
 * ScreenAutoTracker it reports its canonical class name and a fixed title to Sensors Data, and the
 * home menu item finishes the activity.
 */
package com.fentalix.app.ui.help

import android.os.Bundle
import android.view.MenuItem
import app.binding.FeedbackBinding
import com.fentalix.app.BaseActivity
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.autotrack.core.beans.AutoTrackConstants
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import fe.FeedBackClickListener
import org.json.JSONObject
import com.fentalix.app.ui.web.ExternalWebFragment

/**
 * 联系客服
 */
class FeedBackActivity : BaseActivity(), ScreenAutoTracker {
    companion object {
        /**
         * Action code 0, passed to the toolbar navigation listener. The two buttons use codes 1
         * and 2.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun getScreenUrl(): String {
        // For this named top-level class the canonical name is non-null, so returning it as a
        // non-null String does not throw.
        val name = FeedBackActivity::class.java.canonicalName
        return name
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put(AutoTrackConstants.TITLE, "help_center")
        }
    }

    lateinit var mBinding: FeedbackBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = FeedbackBinding.bind(layoutInflater.inflate(R.layout.activity_feed_back, null, false))
        setContentView(mBinding.root)
        mBinding.toolbar.title = getString(R.string.title_feed_back)
        mBinding.toolbar.setNavigationOnClickListener(FeedBackClickListener(this, DEFAULT_VALUE))
        mBinding.feedbackActionMine.setOnClickListener(FeedBackClickListener(this, 1))
        mBinding.feedbackAction.setOnClickListener(FeedBackClickListener(this, 2))

        val uri = "https://h5.reader.example/v1/h5/common/helpCenter.html"
        val webFragment = ExternalWebFragment.newInstance(uri, 8, null, false)
        // replace removes any fragment already in the container, including one restored after
        // recreation, so only one web fragment stays. commit runs asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.container, webFragment).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        // The superclass result is returned unchanged, and the menu item is tracked whichever
        // branch ran.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }
}
