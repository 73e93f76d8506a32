/*
 * Shows AboutFragment in the window's content container, adding it only when the activity is first
 * created.
 */
package com.fentalix.app.ui.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

@SensorsDataIgnoreTrackAppViewScreen
public final class AboutActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means the activity is being recreated and the FragmentManager restores
        // the fragment itself, so adding it again would stack a duplicate.
        if (bundle != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction g = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        int containerId = android.R.id.content;
        AboutFragment aboutFragment = new AboutFragment();
        g.replace(containerId, aboutFragment, null);
        g.commit();
    }
}
