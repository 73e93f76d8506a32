// Stand-in for the Google Mobile Ads SDK's timing listener (ad services are not rebuilt):
// an event type with its start time in milliseconds, and a message on failure.
package com.google.android.gms.internal.ads

interface zzfzg {
    fun zza(eventType: Int, startMillis: Long)
    fun zzb(eventType: Int, startMillis: Long, message: String)
}
