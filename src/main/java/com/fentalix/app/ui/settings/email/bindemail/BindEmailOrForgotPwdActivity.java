package com.fentalix.app.ui.settings.email.bindemail;

import android.os.Bundle;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.ui.emailbind.BindEmailFragment;

/**
 * Hosts the email screen of binding an address or resetting the password, in the mode that the intent's
 * "type_key_code_type" extra names (the account settings' email row opens it with "bind"). The screen is placed
 * straight into android.R.id.content with the intent's extras as its arguments; it closes this activity when it is done.
 */
@SensorsDataIgnoreTrackAppViewScreen
public final class BindEmailOrForgotPwdActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            BindEmailFragment fragment = new BindEmailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
