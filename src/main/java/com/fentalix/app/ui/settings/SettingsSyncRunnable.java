/*
 * Shows the settings fragment's update snackbar for a given app version, passing its forcedUpdate
 * flag. Both kinds run the same code, and the result is always Unit.
 */
package com.fentalix.app.ui.settings;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.model.AppVersionNew;

public final class SettingsSyncRunnable implements Function0 {

    public final int kind;

    public final SettingsFragment fragment;

    public final AppVersionNew appVersion;

    public SettingsSyncRunnable(SettingsFragment settingsFragment, AppVersionNew appVersionNew, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
        this.appVersion = appVersionNew;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind behave the same way; the snackbar comes from the fragment's
        // updateSnackbar holder through getValue().
        switch (this.kind) {
            case 0:
                ((UpdateSnackbar) this.fragment.updateSnackbar.getValue()).show(this.appVersion.forcedUpdate);
                break;
            default:
                ((UpdateSnackbar) this.fragment.updateSnackbar.getValue()).show(this.appVersion.forcedUpdate);
                break;
        }
        return Unit.INSTANCE;
    }
}
