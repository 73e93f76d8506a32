package com.fentalix.app

import android.net.Uri

/** A deeplink posted to FentaLixApplication.deeplinks. */
data class DeeplinkEvent(val uri: Uri?)
