/*
 * Inflates the shared mine-common layout, then puts a SettingsFragment into the window's content
 * container on first creation only.
 */
package com.fentalix.app.ui.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class SettingsActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mine_common);
        // On recreation the FragmentManager restores SettingsFragment from the saved bundle, so
        // skipping here avoids adding a second copy.
        if (bundle != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        int containerId = android.R.id.content;
        SettingsFragment settingsFragment = new SettingsFragment();
        transaction.replace(containerId, settingsFragment, null);
        transaction.commit();
    }
}
