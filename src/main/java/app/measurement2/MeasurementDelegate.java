/*
 * Wraps an i2_2 and passes every call straight through to it with the same arguments, returning
 * whatever it returns, so it adds no behaviour of its own. Through MeasurementDelegateBase the
 * class is itself an i2_2. It can therefore be handed wherever that interface is expected, while
 * the wrapped instance does the work.
 */
package app.measurement2;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.i2_2;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate extends MeasurementDelegateBase {

  /**
   * Set once in the constructor and never checked, so a null delegate makes every forwarding
   * method throw NullPointerException.
   */
  public final i2_2 delegate;

  public MeasurementDelegate(i2_2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final String zzh() {
    return delegate.zzh();
  }

  @Override
  public final String zzj() {
    return delegate.zzj();
  }

  @Override
  public final String zzi() {
    return delegate.zzi();
  }

  @Override
  public final String zzg() {
    return delegate.zzg();
  }

  @Override
  public final long zzf() {
    return delegate.zzf();
  }

  @Override
  public final void zzb(String str, String str2, Bundle bundle) {
    delegate.zzb(str, str2, bundle);
  }

  @Override
  public final void a(String str, String str2, Bundle bundle) {
    delegate.a(str, str2, bundle);
  }

  @Override
  public final void zza(Bundle bundle) {
    delegate.zza(bundle);
  }

  @Override
  public final Map b(String str, String str2, boolean z) {
    return delegate.b(str, str2, z);
  }

  @Override
  public final List zza(String str, String str2) {
    return delegate.zza(str, str2);
  }

  @Override
  public final void zzb(String str) {
    delegate.zzb(str);
  }

  @Override
  public final void zzc(String str) {
    delegate.zzc(str);
  }

  @Override
  public final int zza(String str) {
    return delegate.zza(str);
  }
}
