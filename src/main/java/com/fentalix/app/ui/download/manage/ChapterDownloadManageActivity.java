/*
 * Shows DownloadManageFragment as the screen's content for the book id from the launch intent, or
 * 0 when the extra is absent.
 */
package com.fentalix.app.ui.download.manage;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.download.DownloadManageFragment;

@SensorsDataIgnoreTrackAppViewScreen
public final class ChapterDownloadManageActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With saved state the fragment manager restores the fragment itself; replacing here again
        // would create a duplicate.
        if (bundle != null) return;
        int intExtra = getIntent().getIntExtra("book_id", 0);
        Fragment downloadManageFragment = new DownloadManageFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("book_id", intExtra);
        downloadManageFragment.setArguments(bundle2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.getClass();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(android.R.id.content, downloadManageFragment, null);
        // commit schedules the transaction, so the fragment attaches after onCreate returns.
        transaction.commit();
    }
}
