package com.fentalix.app.ui.subscribe.record;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import subscriberecord.SubscribeRecordFragment;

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
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
        // Unlike the batch and chapter screens, no intent extras are read and the fragment gets no
        // arguments.
        transaction.k(android.R.id.content, new SubscribeRecordFragment(), null);
        transaction.e();
    }
}
