/*
 * Inflates activity_mine_common, then on first creation puts a NickNameFragment into the window's
 * content frame.
 */
package com.fentalix.app.ui.profile.nickname;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

/**
 * Activity that displays nickname details.
 */
@SensorsDataIgnoreTrackAppViewScreen
public final class NickNameActivity extends BaseActivity {

    public static final int STABILITY = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_common);

        // This check comes after setContentView, so a recreated activity still gets its layout
        // while keeping its restored fragment.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment goes into android.R.id.content rather than a view of the inflated layout,
        // so its view is added to the same root frame that holds that layout.
        transaction.replace(android.R.id.content, new NickNameFragment(), null);
        transaction.commit();
    }
}
