/*
 * Shows ActivityCenterFragment over a shared layout. Its annotation opts the screen out of the
 * analytics SDK's automatic page-view tracking.
 */
package com.fentalix.app.ui.activitycenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.activitycenter.ActivityCenterFragment;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class ActivityCenterActivity extends BaseActivity {
    public static final int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_common);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The container is the window's content root, not a view inside activity_mine_common.
        transaction.replace(android.R.id.content, new ActivityCenterFragment(), null);
        transaction.commit();
    }
}
