/*
 * A centred, single-line pager title for a tab indicator, with 10 dp side padding and an ellipsis
 * at the end. It stores a normal size, a selected size and an emphasis flag through plain getters
 * and setters, so other code can read them when animating the title.
 */
package com.fentalix.app.widgets

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import app.attribution.CommonUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TextSizeTransitionPageTitleView(context: Context) : SimplePagerTitleView(context) {
    fun getNormalTextSize(): Float = mNormalTextSize
    fun getSelectedTextSize(): Float = mSelectedTextSize
    fun getStressIfSelected(): Boolean = stressIfSelected
    private var stressIfSelected = false

    fun setNormalTextSize(size: Float) {
        mNormalTextSize = size
    }

    fun setSelectedTextSize(size: Float) {
        mSelectedTextSize = size
    }

    fun setStressIfSelected(stressIfSelected: Boolean) {
        this.stressIfSelected = stressIfSelected
    }

    /**
     * These declarations come before the init block, so their 0f initialisers run first and init's
     * 12f values win. Moving init above them would reset both sizes to 0.
     */
    var mNormalTextSize = 0f
    var mSelectedTextSize = 0f

    init {
        setGravity(Gravity.CENTER)
        // The padding is converted from dp to pixels so it scales with screen density.
        val padding: Int = CommonUtils.dpToPx(context, 10.0)
        setPadding(padding, 0, padding, 0)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        mNormalTextSize = 12f
        mSelectedTextSize = 12f
    }
}
