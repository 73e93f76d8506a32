// Stand-in: an internal object of Google's measurement SDK under its shrunk name (no public API of the served
// library has it); LibraryController's kind 23 builds one from nl.MeasurementSource.instance.
package com.google.android.gms.measurement.internal;

public final class MeasurementHolder {
    public final nl.MeasurementSource source;

    public MeasurementHolder(nl.MeasurementSource source) {
        this.source = source;
    }
}
