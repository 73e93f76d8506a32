package app.measurement2;

import com.google.android.gms.measurement.internal.i2_2;

/** Base class for delegating to an {@link i2_2}. */
public abstract class MeasurementDelegateBase implements i2_2 {
}
