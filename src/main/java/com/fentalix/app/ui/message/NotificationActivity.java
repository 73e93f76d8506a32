/*
 * Hosts NotificationFragment in the window's content area and handles deep links. A URI whose path
 * contains /notification/<segment> is mapped to a numeric type and passed to
 * MessageMapper.applyType before the fragment is set up. The fragment's own type argument comes
 * from a lazily computed value. On back, the fragment's type is returned as result code 2020
 * unless it is 2, and then the activity finishes.
 */
package com.fentalix.app.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.text.Regex;

import a3.MessageMapper;

import app.reader.ProviderFactory;

@SensorsDataIgnoreTrackAppViewScreen
public final class NotificationActivity extends BaseActivity {

    public static final int DEFAULT_TYPE;

    public final Lazy typeLazy;

    static {
        DEFAULT_TYPE = 0;
    }

    public NotificationActivity() {
        // Computed on the first getValue() call in onCreate and cached after that.
        this.typeLazy = LazyKt.lazy(new ProviderFactory(this, 18));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_common);
        Uri uriIntent = getIntent().getData();
        if (uriIntent != null) {
            // find() matches anywhere in the path; for example, /app/notification/follow/5
            // captures follow.
            Pattern pattern = new Regex("/notification/([^/]+)").toPattern();
            String path = uriIntent.getPath();
            // A URI with no path is matched against an empty string, which never matches.
            Matcher matcher = pattern.matcher(path == null ? "" : path);
            if (matcher.find()) {
                // Maps the path segment to a notification type; unknown segments become 2.
                int type = 1;
                String segment = matcher.group(1);
                if (segment != null) {
                    switch (segment) {
                        case "follow":
                            type = 4;
                            break;
                        // system keeps the initial value 1.
                        case "system":
                            break;
                        case "writer":
                            type = 5;
                            break;
                        case "comment":
                            type = 3;
                            break;
                        default:
                            type = 2;
                            break;
                    }
                } else {
                    type = 2;
                }
                // Runs before the savedInstanceState check, so it also happens on recreation.
                MessageMapper.applyType(this, type);
            }
        }
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        Pair[] pairs = new Pair[1];
        // The lazy value must be a Number; it becomes the fragment's type argument.
        int defaultType = ((Number) this.typeLazy.getValue()).intValue();
        Fragment fragment = new NotificationFragment();
        pairs[0] = new Pair<>("type", defaultType);
        fragment.setArguments(BundleKt.bundleOf(pairs));
        // onBackPressed finds the fragment by this tag, so the two strings must match.
        transaction.replace(android.R.id.content, fragment, "NotificationFragment");
        transaction.commit();
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("NotificationFragment");
        if (fragment != null && fragment instanceof NotificationFragment) {
            NotificationFragment notificationFragment = (NotificationFragment) fragment;
            // For example, type 3 sets result 2020 with extra type=3, while type 2 or an
            // uninitialized fragment sets no result before finishing.
            if (notificationFragment.isInitialized() && notificationFragment.getType() != 2) {
                Activity activity = notificationFragment.requireActivity();
                Intent data = new Intent();
                data.putExtra("type", notificationFragment.getType());
                activity.setResult(2020, data);
            }
            notificationFragment.requireActivity().finish();
        }
    }
}
