/*
 * Horizontal bottom navigation bar that builds one tab per LottieParams entry, each with a Lottie
 * icon and a text label. setMenuItemList fills menuItems and itemViews as parallel lists, so index
 * i means the same tab in both. It must run before clicks, selection changes or badge updates can
 * work. A tap reaches onItemClick, which reads the tab index from the view's tag and passes it to
 * setClickCallback. That method reports a reselect, or restyles through setChecked and reports a
 * selection. The selectedIndex setter restyles without calling the callback.
 */
package com.fentalix.app.widgets.bottomnavigation

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.lottie.RenderMode
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.LottieMenuItemBinding
import navmenu.ItemClickCallback
import navmenu.LottieParams

class LottieBottomNav(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    init {
        setOrientation(HORIZONTAL)
        setGravity(Gravity.CENTER)
    }

    @JvmField
    var current = 0
    @JvmField
    var callback: ItemClickCallback = createDefaultCallback()

    /**
     * Filled by setMenuItemList in the same order as menuItems and as the child views.
     */
    @JvmField
    var itemViews: ArrayList<LottieMenuItemBinding>? = null
    @JvmField
    var menuItems: List<LottieParams>? = null

    // Always laid out horizontally, whatever is requested.
    override fun setOrientation(orientation: Int) {
        super.setOrientation(HORIZONTAL)
    }

    // Always centered, whatever is requested.
    override fun setGravity(gravity: Int) {
        super.setGravity(Gravity.CENTER)
    }

    fun setCallback(callback: ItemClickCallback?) {
        this.callback = callback ?: createDefaultCallback()
    }

    /**
     * An index outside menuItems is ignored, and nothing happens before a list is set. An empty
     * string hides the badge, while any other text such as "3" shows it.
     */
    fun updateBadge(i: Int, badgeNumber: String) {
        menuItems?.let {
            if (i < 0 || i >= it.size) {
                return
            }
            val menuItem = it[i]
            val lottieMenuItemBinding = itemViews!![i]
            lottieMenuItemBinding.badge.text = badgeNumber
            lottieMenuItemBinding.badge.visibility =
                if (badgeNumber.isNotEmpty()) VISIBLE else GONE
        }
    }

    /**
     * The new tab is styled before the old one is reset, and current is updated last, because the
     * old tab is found through current. Callers never pass current itself, so the same tab is
     * never both started and reset.
     */
    private fun setChecked(index: Int) {
        run {
            val newMenuItem = menuItems!![index]
            val newMenuItemViews = itemViews!![index]
            newMenuItem.textStyle?.let { newMenuItemViews.menuItemText.setTextColor(it.selectedColor) }
            newMenuItem.textStyle?.let { newMenuItemViews.menuItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.selectedSize.toFloat()) }
            newMenuItemViews.menuItemIcon.playAnimation()
        }
        run {
            val oldMenuItemViews = itemViews!![current]
            val oldMenuItem = menuItems!![current]
            oldMenuItemViews.menuItemIcon.cancelAnimation()
            // Rewinding to frame zero makes the next selection replay the animation from its
            // start.
            oldMenuItemViews.menuItemIcon.setProgress(0f)
            oldMenuItem.textStyle?.let { oldMenuItemViews.menuItemText.setTextColor(it.normalColor) }
            oldMenuItem.textStyle?.let { oldMenuItemViews.menuItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.normalSize.toFloat()) }
        }
        current = index
    }

    /**
     * The index comes from the tapped view's tag. Tapping the already selected tab only reports a
     * reselect.
     */
    private fun setClickCallback(index: Int) {
        val menuItem = menuItems!![index]
        if (index == current) {
            callback.onItemReselected(index)
            return
        }
        setChecked(index)
        callback.onItemSelected(index)
    }

    /**
     * Rebuilds every tab and keeps current, limited to the new list's range, so the tab at that
     * index starts out styled as selected. Old views are removed only after all new bindings exist.
     */
    fun setMenuItemList(menuItemList: List<LottieParams>) {
        // Clamps the old selection to the new range. For example, current 4 with three items gives
        // 2, and an empty list gives -1 and then 0.
        current = current.coerceAtMost(menuItemList.size - 1).coerceAtLeast(0)
        menuItems = menuItemList
        itemViews = ArrayList<LottieMenuItemBinding>(menuItemList.size).apply { clear() }
        menuItems!!.forEachIndexed { i, params ->
            val isActivate = current == i
            val tabBinding =
                LottieMenuItemBinding.inflate(
                    LayoutInflater.from(context), this@LottieBottomNav, false
                )
            val view = tabBinding.root
            val icon = tabBinding.menuItemIcon
            val text = tabBinding.menuItemText
            // Resets any typeface left over, so the label uses the default.
            text.typeface = null
            val textColorSelf = params.textStyle
            // When textStyle supplies text, that SpannableString becomes the label and the size is
            // left alone. Otherwise the size follows the selected state and the label is cleared.
            val textFontSelf: CharSequence? = (textColorSelf?.text as SpannableString?) ?: run {
                (if (isActivate) textColorSelf?.selectedSize else textColorSelf?.normalSize)
                    ?.let { text.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
                null
            }
            text.text = textFontSelf
            (if (isActivate) params.textStyle?.selectedColor else params.textStyle?.normalColor)?.let { text.setTextColor(it) }

            icon.setRenderMode(RenderMode.HARDWARE)

            // Only the two Lottie sources load an animation. It rests on frame 0 and plays once,
            // when the tab is selected.
            if (params.source === MenuItem.Source.LOTTIE || params.source === MenuItem.Source.LOTTIE_THEME) {
                icon.setAnimation(params.animation)
                icon.setProgress(0f)
                icon.repeatCount = 0
            }

            // Makes the icon a square of iconSize on each side.
            val layoutParams: ViewGroup.LayoutParams = icon.getLayoutParams()
            layoutParams.height = params.iconSize
            layoutParams.width = params.iconSize
            icon.setLayoutParams(layoutParams)

            // onItemClick reads this tag back as the tab index.
            view.tag = i
            view.setOnClickListener {
                onItemClick(this@LottieBottomNav, it)
            }
            itemViews!!.add(tabBinding)
        }

        // Adding views in itemViews order keeps child i equal to tab i.
        removeAllViews()
        for (itemView in itemViews!!) {
            addView(itemView.root)
        }
        invalidate()
    }

    var selectedIndex: Int
        get() = current
        set(index) {
            // Does nothing when there are no tabs or the index is already selected. An
            // out-of-range index is clamped: with five tabs, 9 becomes 4 and -1 becomes 0.
            if (itemViews == null || itemViews!!.size == 0 || current == index) {
                return
            }
            var newIndex = index
            if (index < 0) {
                newIndex = 0
            } else if (index >= itemViews!!.size) {
                newIndex = itemViews!!.size - 1
            }
            if (newIndex == current) {
                return
            }
            setChecked(newIndex)
        }

    companion object {
        @JvmStatic
        fun onItemClick(`this`: LottieBottomNav?, view: View) {
            val position = view.tag as Int
            `this`!!.setClickCallback(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Used whenever no callback is supplied.
        private fun createDefaultCallback(): ItemClickCallback = object : ItemClickCallback {
            override fun onItemSelected(index: Int) {
            }

            override fun onItemReselected(index: Int) {
            }
        }
    }
}
