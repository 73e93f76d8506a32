/*
 * Shows SubmitFeedBackFragment as the screen's content, passing it the reply flag, feed id and
 * feed type from the launch intent.
 */
package com.fentalix.app.ui.feedback.submit;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

@SensorsDataIgnoreTrackAppViewScreen
public final class SubmitFeedBackActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped on recreation, when the fragment manager restores the fragment with its saved
        // arguments.
        if (bundle != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.newTransaction(supportFragmentManager, supportFragmentManager);
        // Defaults for missing extras are reply false, feed_id 0 and feed_type 1, the type the
        // first label selects in SubmitFeedBackListener.
        boolean booleanExtra = getIntent().getBooleanExtra("reply", false);
        int intExtra = getIntent().getIntExtra("feed_id", 0);
        int intExtra2 = getIntent().getIntExtra("feed_type", 1);
        Fragment submitFeedBackFragment = new SubmitFeedBackFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("reply", booleanExtra);
        bundle2.putInt("feed_id", intExtra);
        bundle2.putInt("feed_type", intExtra2);
        submitFeedBackFragment.setArguments(bundle2);
        transaction.replace(android.R.id.content, submitFeedBackFragment, null);
        transaction.commit();
    }
}
