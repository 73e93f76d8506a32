package com.fentalix.app.ui.settings.email.changeemail;

import android.os.Bundle;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import emailchange.ChangeEmailFragment;

/**
 * Hosts the email change screen, which the account settings' email row opens for a verified address. The screen
 * is placed straight into android.R.id.content with the intent's extras as its arguments; it closes this activity
 * when it is done.
 */
@SensorsDataIgnoreTrackAppViewScreen
public final class ChangeEmailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            ChangeEmailFragment fragment = new ChangeEmailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
