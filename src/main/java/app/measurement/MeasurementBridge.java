/*
 * Adapts a zzdy to the i2_2 interface. Each method passes its arguments unchanged to the delegate
 * and returns its result, and the delegate reference is the only state. Several interface methods
 * call differently named delegate methods, so these pairings must be kept when either side
 * changes.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdy;
import com.google.android.gms.measurement.internal.i2_2;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements i2_2 {

    public final zzdy delegate;


    public MeasurementBridge(zzdy delegate) {

        this.delegate = delegate;
    }

    @Override
    public final void a(String str, String str2, Bundle bundle) {

        this.delegate.zza(str, str2, bundle);
    }

    @Override
    public final void zzb(String str, String str2, Bundle bundle) {

        this.delegate.zzb(str, str2, bundle);
    }

    @Override
    public final void zza(Bundle bundle) {

        this.delegate.zza(bundle);
    }

    @Override
    public final List zza(String str, String str2) {

        return this.delegate.zza(str, str2);
    }

    /**
     * b calls the three-argument zza overload.
     */
    @Override
    public final Map b(String str, String str2, boolean z) {

        return this.delegate.zza(str, str2, z);
    }

    @Override
    public final int zza(String str) {

        return this.delegate.zza(str);
    }

    @Override
    public final void zzb(String str) {

        this.delegate.zzb(str);
    }

    @Override
    public final void zzc(String str) {

        this.delegate.zzc(str);
    }

    /**
     * The names shift from here on: zzf calls zza, and zzg to zzj call zzf to zzi.
     */
    @Override
    public final long zzf() {

        return this.delegate.zza();
    }

    @Override
    public final String zzg() {

        return this.delegate.zzf();
    }

    @Override
    public final String zzh() {

        return this.delegate.zzg();
    }

    @Override
    public final String zzi() {

        return this.delegate.zzh();
    }

    @Override
    public final String zzj() {

        return this.delegate.zzi();
    }
}
