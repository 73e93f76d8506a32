// Stand-in: the measurement SDK's service flags under their shrunk names (play-services-measurement is not served); each flag answers its default value.
package com.google.android.gms.internal.measurement;

public final class zzng {
    public static long zza() {
        return 0L;
    }
    public static long zzc() {
        return 0L;
    }
    public static long zzj() {
        return 0L;
    }
    public static long zzm() {
        return 0L;
    }
    public static long zzr() {
        return 0L;
    }
    public static long zzs() {
        return 0L;
    }
    public static long zzv() {
        return 0L;
    }
    public static long zzw() {
        return 0L;
    }
    public static long zzaa() {
        return 0L;
    }
    public static long zzac() {
        return 0L;
    }
    public static long zzag() {
        return 0L;
    }
    public static long zzaj() {
        return 0L;
    }
    public static long zzam() {
        return 0L;
    }
    public static long zzau() {
        return 0L;
    }
    public static long zzav() {
        return 0L;
    }
    public static long zzaw() {
        return 0L;
    }
    public static long zzaz() {
        return 0L;
    }
    public static long zzbb() {
        return 0L;
    }
    public static long zzbc() {
        return 0L;
    }
}
