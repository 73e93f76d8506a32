/*
 * Opens a channel recommendation page in a RecommendFragment. A deep-link path can supply the
 * channel id, which overrides any channel_id extra already on the intent. The id is then passed to
 * the fragment as a string argument.
 */
package com.fentalix.app.ui.home.channel;


import android.net.Uri;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.ui.subrecommend.RecommendFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.text.Regex;

@SensorsDataIgnoreTrackAppViewScreen
public final class ChannelRecommendActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String str2;
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            // find searches anywhere in the path. For "/app/channel/42/list", group 1 is "42",
            // which replaces the intent's channel_id extra.
            Pattern pattern = new Regex("/channel/(\\d+)").toPattern();
            String path = data.getPath();
            // A null path is matched as "", which never contains "/channel/", so the extra is left
            // as it was.
            Matcher matcher = pattern.matcher(path == null ? "" : path);
            if (matcher.find()) {
                getIntent().putExtra("channel_id", matcher.group(1));
            }
        }
        // The URI is parsed before this check, so the intent extra is refreshed on recreation too.
        // Only the fragment setup is skipped.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        String stringExtra = getIntent().getStringExtra("channel_id");
        // With no extra and no matching path, the fragment gets "" as its channel_id.
        if (stringExtra == null) {
            str2 = "";
        } else {
            str2 = stringExtra;
        }
        Fragment fragment = new RecommendFragment();
        fragment.setArguments(BundleKt.bundleOf(new Pair<>("channel_id", str2)));
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
