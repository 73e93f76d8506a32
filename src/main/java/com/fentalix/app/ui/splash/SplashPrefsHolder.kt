package com.fentalix.app.ui.splash

import com.elritix.data.AppStore

/** The store whose preferences the splash reads (the first-open flag and the cached splash act). */
class SplashPrefsHolder(val repository: AppStore)
