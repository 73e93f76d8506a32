/*
 * Hosts one SameAuthorFragment that fills the activity's content view. The book id and the
 * current-book flag are copied from the launching intent into the fragment's arguments. The
 * fragment is created only on a first launch.
 */
package app.framework.common.ui.reader_group.sameauthor;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.framework.common.ui.reader_group.sameauthor.SameAuthorFragment;
import helpers.BundleBuilder;

@SensorsDataIgnoreTrackAppViewScreen
public final class SameAuthorActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment it already had. Adding
        // another one here would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("book_id");
        // A missing book_id becomes an empty string, so the fragment always receives a non-null
        // value.
        if (stringExtra == null) {
            stringExtra = "";
        }
        // The flag defaults to 0 when the intent does not carry it.
        int intExtra = intent.getIntExtra("is_get_current_book", 0);
        Fragment fragment = new SameAuthorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("book_id", stringExtra);
        bundle.putInt("is_get_current_book", intExtra);
        fragment.setArguments(bundle);
        // Replacing the android.R.id.content container means this activity needs no layout of its
        // own.
        beginTransaction.replace(android.R.id.content, fragment, null);
        beginTransaction.commit();
    }
}
