// Stand-in for a Google Mobile Ads SDK flag holder (com.google.android.gms.internal.ads): the ads SDK is not rebuilt, so the ad debug-logging flag it reads is off.
package com.google.android.gms.internal.ads;

public final class zzbld {
    public static final zzbld zza = new zzbld();

    private zzbld() {}

    /** The flag's value: off. */
    public Object zze() {
        return Boolean.FALSE;
    }
}
