package com.google.android.material.internal

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The reader's posted system-bar work on [view]'s window. Kind 1: shows the status and navigation
 * bars again, the counterpart of hiding them when the reader's bars slide away.
 */
class ShowSystemBarsTask(val view: View, val kind: Int) : Runnable {

    override fun run() {
        val controller = ViewCompat.getWindowInsetsController(view) ?: return
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
}
