/*
 * Hosts a BatchSubscribeLogFragment for one batch unlock record. buildArguments packs a
 * CostDetail's book id and record id under "book_id" and "batch_id". onCreate reads those two int
 * extras back from the launching intent and copies them into the fragment's arguments under the
 * same keys. The fragment is added only on a fresh start, never when the activity is recreated
 * from saved state.
 */
package com.fentalix.app.ui.subscribe.batchsubscribeLog;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import kotlin.Pair;

import app.model.CostDetail;


@SensorsDataIgnoreTrackAppViewScreen
public final class BatchSubscribeLogActivity extends BaseActivity {
    /**
     * Used for book_id and batch_id when the intent lacks either extra.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The extras this screen reads for a batch unlock record: its book and, as the batch, the
     * record's id.
     */
    public static Bundle buildArguments(CostDetail item) {
        Bundle arguments = new Bundle();
        arguments.putInt("book_id", item.getBookId());
        arguments.putInt("batch_id", item.getId());
        return arguments;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mine_common);

        // A non-null bundle means the activity is being recreated, and the fragment manager brings
        // back the earlier fragment, so adding another here would stack a duplicate.
        if (bundle != null) return;
        int defaultId = DEFAULT_VALUE;
        int bookId = getIntent().getIntExtra("book_id", defaultId);
        int batchId = getIntent().getIntExtra("batch_id", defaultId);
        Fragment fragment = new BatchSubscribeLogFragment();
        // bundleOf boxes both ints into a new Bundle, so the fragment reads the same keys the
        // intent carried.
        fragment.setArguments(BundleKt.bundleOf(new Pair("book_id", Integer.valueOf(bookId)), new Pair("batch_id", Integer.valueOf(batchId))));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment replaces whatever sits in the window's root content view, not a container
        // from the inflated layout.
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
