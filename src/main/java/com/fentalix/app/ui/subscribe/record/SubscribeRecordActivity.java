/*
 * Shows an unlocked.SubscribeRecordFragment with no arguments. The activity reads no intent extras
 * and commits the fragment into the window's root content view only on a fresh start.
 */
package com.fentalix.app.ui.subscribe.record;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import unlocked.SubscribeRecordFragment;

@SensorsDataIgnoreTrackAppViewScreen
public final class SubscribeRecordActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mine_common);
        // Saved state means the fragment is restored for us, and committing again would add a
        // second copy.
        if (bundle != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(android.R.id.content, new SubscribeRecordFragment(), null);
        transaction.commit();
    }
}
