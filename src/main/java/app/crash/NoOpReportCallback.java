/*
 * A ReportCallback whose handle method does nothing with any report it is given.
 */
package app.crash;

import com.google.firebase.crashlytics.internal.common.m_2;

public final class NoOpReportCallback implements ReportCallback {

    @Override
    public final void handle(m_2 report) {
    }

}
