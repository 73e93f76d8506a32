// Stand-in: one of the measurement SDK's feature-flag groups under its shrunk name (play-services-measurement is not served); each flag answers its default value.
package com.google.android.gms.internal.measurement;

public final class zzop {
    public static boolean zza() {
        return false;
    }
}
