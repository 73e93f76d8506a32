/*
 * Shows CommentFragment as the screen's whole content, passing the book_id, is_author and
 * book_score intent extras on as its arguments, with defaults of an empty string, false and 0.
 */
package com.fentalix.app.ui.comment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

@SensorsDataIgnoreTrackAppViewScreen
public final class CommentActivity extends BaseActivity {
    public static final int INITIAL_MODE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // would stack a second copy.
        if (bundle != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        String stringExtra = getIntent().getStringExtra("book_id");
        if (stringExtra == null) {
            stringExtra = "";
        }
        boolean booleanExtra = getIntent().getBooleanExtra("is_author", false);
        float floatExtra = getIntent().getFloatExtra("book_score", 0.0f);
        Fragment commentFragment = new CommentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("book_id", stringExtra);
        arguments.putBoolean("is_author", booleanExtra);
        arguments.putFloat("book_score", floatExtra);
        commentFragment.setArguments(arguments);
        // Replacing in android.R.id.content puts the fragment in the activity's root content view,
        // without a tag.
        transaction.replace(android.R.id.content, commentFragment, null);
        transaction.commit();
    }
}
