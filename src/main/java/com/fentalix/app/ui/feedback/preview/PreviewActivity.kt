/*
 * Shows a swipeable, full-screen pager of images passed in the "thumb" string-array extra,
 * starting at the "position" extra. The array goes straight into the pager adapter. When it is
 * non-empty, one round dot per image is added to the indicator row. Page changes are reported to
 * PreviewIndicatorListener, which receives this activity. The pager moves to the requested page
 * last, after the adapter and listener are in place.
 */
package com.fentalix.app.ui.feedback.preview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.adapter.PreviewIndicatorListener
import app.adapter.TitlesPagerAdapter
import com.fentalix.app.BaseActivity
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import util.DensityUtils

@SensorsDataIgnoreTrackAppViewScreen
class PreviewActivity : BaseActivity() {
    companion object {
        /**
         * Used as the default page when no "position" extra is given, and as the dot drawn
         * selected at start.
         */
        private const val INITIAL_POSITION = 0;
    }

    private lateinit var mViewPreview: PhotoViewPager
    /**
     * This field and both drawables are assigned only when there is at least one image; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mIndicatorContainer: LinearLayoutCompat
    lateinit var mDefault: GradientDrawable
    lateinit var mSelected: GradientDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        findViewById<Toolbar>(R.id.toolbar).also {
            setSupportActionBar(it)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = ""
        }

        // A missing extra gives an empty array, so the pager has no pages and no dots are built.
        val images = intent.getStringArrayExtra("thumb")
            ?: arrayOf()
        val initPosition = intent.getIntExtra("position", INITIAL_POSITION)
        mViewPreview = findViewById<PhotoViewPager>(R.id.preview_page).also { viewPager ->
            viewPager.adapter = TitlesPagerAdapter(supportFragmentManager, images)
            viewPager.addOnPageChangeListener(PreviewIndicatorListener(this))
        }
        images.size.let { counts ->
            if (counts > 0) {
                mIndicatorContainer = findViewById(R.id.preview_indicator)
                val dotSize = DensityUtils.dp(8)
                mDefault = GradientDrawable().apply {
                    setSize(dotSize, dotSize)
                    setColor(Color.parseColor("#4dffffff"))
                    // A radius equal to the whole side is more than half of it, so the square
                    // drawable is drawn as a circle.
                    cornerRadius = dotSize.toFloat()
                }
                mSelected = GradientDrawable().apply {
                    setSize(dotSize, dotSize)
                    setColor(ContextCompat.getColor(this@PreviewActivity, R.color.white))
                    cornerRadius = dotSize.toFloat()
                }

                // One dot per image, with 2dp padding on each side. For 3 images the dots start as
                // selected, default, default.
                for (i in 0 until counts) {
                    val imageView = ImageView(this)
                    imageView.setImageDrawable(
                        if (i == INITIAL_POSITION) {
                            mSelected
                        } else {
                            mDefault
                        }
                    )
                    imageView.setPadding(DensityUtils.dp(2), 0, DensityUtils.dp(2), 0)
                    mIndicatorContainer.addView(
                        imageView,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }
            }
        }

        // Runs after the adapter and listener are attached, so a jump to a page other than the
        // current one reaches the listener.
        mViewPreview.setCurrentItem(initPosition)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The menu item is tracked after super handles it, and super's result is returned even for
        // the home item.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }
}
