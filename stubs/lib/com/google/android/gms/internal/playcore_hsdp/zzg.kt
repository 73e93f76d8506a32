// Stand-in: Play Core HSDP's provider interface under its shrunk name (the HSDP library is not served): zza gives
// the value it provides.
package com.google.android.gms.internal.playcore_hsdp

interface zzg {
    fun zza(): Any?
}
