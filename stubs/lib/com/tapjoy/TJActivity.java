// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the offerwall activity. Its
// insets handler is called only by the SDK's own code: it hands the insets back unchanged.
package com.tapjoy;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class TJActivity {
    public static WindowInsetsCompat a(View view, WindowInsetsCompat insets) {
        return insets;
    }
}
