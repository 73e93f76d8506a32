package com.fentalix.app

import android.os.Looper
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Main-thread scheduler handler and window insets listener.
 */
class MainSchedulerMapper(val mode: Int) : OnApplyWindowInsetsListener, io.reactivex.functions.Function<Any, Any> {
    // Mode 1 receives a Callable, other modes a scheduler; both return a main-looper scheduler
    override fun apply(input: Any): Any =
        when (mode) {

            1 -> {
                // Both branches build the same main-looper scheduler. A null looper throws with a
                // message.
                val looper = Looper.getMainLooper()?: throw NullPointerException("looper == null" )
                AndroidSchedulers.from(looper, true)
            }
            else -> {
                val looper = Looper.getMainLooper()?:throw NullPointerException("looper == null" );
                AndroidSchedulers.from(looper, true)
            }
        }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 647: system bars and display cutout
        val systemBars = insets.getInsets(647)
        // This replaces any existing padding. The top is forced to 0, while left, right and bottom
        // follow the insets.
        view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
        // The insets are returned unconsumed, so children still receive them.
        return insets
    }
}
