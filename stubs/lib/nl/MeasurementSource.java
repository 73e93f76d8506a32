// Stand-in: a constant holder of Google's measurement SDK under its shrunk name (no public API of the served
// library has it); LibraryController's kind 23 hands its h to the measurement object it builds.
package nl;

public final class MeasurementSource {
    public static final MeasurementSource instance = new MeasurementSource();
}
