// Stand-in for the Google Mobile Ads SDK's error reporter (ad services are not rebuilt): a reported error is only logged.
package com.google.android.gms.internal.ads

import android.content.Context
import android.util.Log

class zzcaq {
    fun zzh(error: Throwable, where: String) {
        Log.w("Ads", where, error)
    }

    companion object {
        private val reporter = zzcaq()

        @JvmStatic
        fun zza(context: Context): zzcaq = reporter
    }
}
