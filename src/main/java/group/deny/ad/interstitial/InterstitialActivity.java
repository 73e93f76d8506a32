/*
 * Activity that locks itself to portrait and fills its window with a NativeAdFragment, passing the
 * ad_page_key intent extra on to that fragment as an argument.
 */
package group.deny.ad.interstitial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ad.fragment.NativeAdFragment;

public final class InterstitialActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String stringExtra = getIntent().getStringExtra("ad_page_key");
        // A missing extra becomes an empty string, so the fragment always receives a non-null key.
        String adPageKey = stringExtra == null ? "" : stringExtra;
        Fragment fragment = new NativeAdFragment();
        Bundle args = new Bundle();
        args.putString("ad_page_key", adPageKey);
        fragment.setArguments(args);
        // Replacing into android.R.id.content puts the fragment straight into the window's content
        // view, so no layout file is needed.
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
