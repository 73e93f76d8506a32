package com.fentalix.app

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.b0_2
import androidx.core.view.r2_2

/**
 * Main-thread scheduler handler and window insets listener.
 */
class MainSchedulerMapper(val mode: Int) : b0_2, jk.i<Any, Any> {
    // Mode 1 receives a Callable, other modes a scheduler; both return a main-looper scheduler
    override fun apply(input: Any): Any =
        when (mode) {

            1 -> {
                // Both branches build the same main-looper scheduler. A null looper throws with a
                // message.
                val looper = Looper.getMainLooper()?: throw NullPointerException("looper == null" )
                hk.e_2(Handler(looper), true)
            }
            else -> {
                val looper = Looper.getMainLooper()?:throw NullPointerException("looper == null" );
                hk.e_2(Handler(looper), true)
            }
        }

    override fun l(view: View, insets: r2_2): r2_2 {
        // 647: system bars and display cutout
        val systemBars = insets.a.h(647)
        // This replaces any existing padding. The top is forced to 0, while left, right and bottom
        // follow the insets.
        view.setPadding(systemBars.a, 0, systemBars.c, systemBars.d)
        // The insets are returned unconsumed, so children still receive them.
        return insets
    }
}
