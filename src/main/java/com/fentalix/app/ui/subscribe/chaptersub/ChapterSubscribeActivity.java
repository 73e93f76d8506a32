/*
 * Shows an app.mapping2.SubscribeRecordFragment for one book. onCreate copies the intent's
 * "book_id" int extra, or DEFAULT_VALUE (0) when it is missing, into the fragment's arguments. It
 * then places the fragment in the window's root content view, and it does so only on a fresh
 * start.
 */
package com.fentalix.app.ui.subscribe.chaptersub;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;


@SensorsDataIgnoreTrackAppViewScreen
public final class ChapterSubscribeActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mine_common);
        // On recreation the fragment manager restores the existing fragment, so the transaction is
        // skipped.
        if (bundle != null) return;
        Fragment subscribeRecordFragment = new app.mapping2.SubscribeRecordFragment();
        Bundle arguments = new Bundle();
        int bookId = DEFAULT_VALUE;
        // A missing extra leaves bookId at 0.
        bookId = getIntent().getIntExtra("book_id", bookId);
        arguments.putInt("book_id", bookId);
        subscribeRecordFragment.setArguments(arguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(android.R.id.content, subscribeRecordFragment, null);
        transaction.commit();
    }
}
