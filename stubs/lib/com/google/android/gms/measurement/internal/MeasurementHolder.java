// Stand-in: an internal object of Google's measurement SDK under its shrunk name (no public API of the served
// library has it); LibraryController's kind 23 builds one from nl.d_2.h.
package com.google.android.gms.measurement.internal;

public final class MeasurementHolder {
    public final nl.d_2 source;

    public MeasurementHolder(nl.d_2 source) {
        this.source = source;
    }
}
