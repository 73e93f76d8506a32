/*
 * Forwards Play in-app update install-state callbacks to an AppUpdateObserver, and signals it only
 * when the download has finished.
 */
package group.deny.common;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final AppUpdateObserver action;

    public InstallStateListener(AppUpdateObserver appUpdateObserver) {
        this.action = appUpdateObserver;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // 11 is the "downloaded" install status
        if (state.installStatus() == 11) {
            // Every other status, including failure and cancellation, is dropped here, so the
            // observer only ever hears about a completed download.
            this.action.onUpdateDownloaded();
        }
    }
}
