package com.fentalix.app.ui.library

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps a bottom sheet clear of the status bar: while the sheet's top is above the status bar inset, the sheet gets that overlap
 * as top padding and the status bar icons stay as the window had them; once the sheet is lower, the padding is removed.
 */
class SheetEdgeToEdgeCallback(
    private val bottomSheet: View,
    private val insets: WindowInsetsCompat
) : BottomSheetBehavior.BottomSheetCallback() {
    private var window: Window? = null
    private var lightStatusBar = false

    fun setWindow(window: Window?) {
        if (this.window === window) {
            return
        }
        this.window = window
        if (window != null) {
            lightStatusBar = WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        setPaddingForPosition(bottomSheet)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        setPaddingForPosition(bottomSheet)
    }

    private fun setPaddingForPosition(sheet: View) {
        val insetTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        if (sheet.top < insetTop) {
            window?.let { WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightStatusBars = lightStatusBar }
            sheet.setPadding(sheet.paddingLeft, insetTop - sheet.top, sheet.paddingRight, sheet.paddingBottom)
        } else if (sheet.top != 0) {
            window?.let { WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightStatusBars = lightStatusBar }
            sheet.setPadding(sheet.paddingLeft, 0, sheet.paddingRight, sheet.paddingBottom)
        }
    }
}
