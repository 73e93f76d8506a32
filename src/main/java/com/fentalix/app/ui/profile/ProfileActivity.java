/*
 * Shows a ProfileFragment filling the window's content frame, added only on first creation. The
 * annotation tells the analytics SDK to skip its automatic screen-view event for this activity.
 */
package com.fentalix.app.ui.profile;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

import profile.ProfileFragment;

@SensorsDataIgnoreTrackAppViewScreen
public final class ProfileActivity extends BaseActivity {

    public static final int STABILITY = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity already has its fragment back, and replacing it would drop that
        // fragment's state.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.beginTransaction(fm, fm);
        // The null tag leaves the fragment reachable only by container id.
        transaction.replace(android.R.id.content,
                new ProfileFragment(), null);
        transaction.commit();
    }

}
