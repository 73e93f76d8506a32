/*
 * A lifecycle observer with handlers bound to ON_START and ON_STOP; both bodies are empty, so
 * nothing runs on those events.
 */
package com.fentalix.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 监听APP进入前台和后台
 */
class AppProcessObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForceground() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgroud() {

    }
}
