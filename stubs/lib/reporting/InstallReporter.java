// Stand-in for the Facebook SDK's in-app purchase logging starter (its state is internal to facebook-core): whether logging was
// started, so that it starts once.
package reporting;

public final class InstallReporter {
    public static final InstallReporter INSTANCE = new InstallReporter();

    public static boolean started;

    private InstallReporter() {
    }
}
