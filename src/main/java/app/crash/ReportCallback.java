/*
 * Single-method callback interface that receives an m_2 value named report.
 */
package app.crash;

import com.google.firebase.crashlytics.internal.common.m_2;

public interface ReportCallback {
    void handle(m_2 report);
}
