// Stand-in for Play core's app-update module (internal to the served app-update library): the application context [a] the
// update manager is built with.
package com.google.android.play.core.appupdate

import android.content.Context

class AppUpdateModule(@JvmField val a: Context)
