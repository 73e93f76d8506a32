/*
 * Shows a login-expired alert over an otherwise empty activity and routes the user onward. The
 * positive and negative buttons share LoginExpiredDialogListener and are told apart by its second
 * argument. A back press or any non-OK activity result sends the app to its home route, while a
 * RESULT_OK result just closes this screen.
 */
package com.fentalix.app.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.sns.login.LoginExpiredDialogListener;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class LoginExpiredAlertActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_login_expired);
        builder.setMessage(R.string.dialog_text_login_expired);
        LoginExpiredDialogListener onClickListener = new LoginExpiredDialogListener(this, 0);
        builder.setPositiveButton(R.string.dialog_button_login_expired, onClickListener);
        LoginExpiredDialogListener onClickListener2 = new LoginExpiredDialogListener(this, 1);
        builder.setNegativeButton(R.string.cancel, onClickListener2);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Uri uri = new Uri.Builder().authority("navigator").path("home").scheme("fentalix").build();
        Intent intent = new Intent("elritix.intent.action.NAVIGATION", uri);
        intent.addCategory("android.intent.category.DEFAULT");
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so home starts in a
        // fresh task with the earlier activities removed.
        intent.setFlags(268468224);
        // Limits intent resolution to components in this app's own package.
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other code, RESULT_CANCELED included, reuses the
        // back-press path.
        if (resultCode == -1) {
            finish();
        } else {
            onBackPressed();
        }
    }
}
