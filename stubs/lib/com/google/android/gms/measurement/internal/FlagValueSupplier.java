// Stand-in: the measurement SDK's flag-value supplier under its shrunk name (play-services-measurement is not served);
// the hub classes that implement it answer one flag's default value by their kind.
package com.google.android.gms.measurement.internal;

public interface FlagValueSupplier {
    Object zza();
}
