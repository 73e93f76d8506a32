package com.fentalix.app.ui.gift

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** The view's clicks, a quick second tap within half a second dropped. */
fun View.clickThrottle(): Observable<Unit> = clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
