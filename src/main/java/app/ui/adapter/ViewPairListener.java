/*
 * Callback that receives two views and a position in one call.
 */
package app.ui.adapter;

import android.view.View;

public interface ViewPairListener {
    void onViewPairChanged(View top, View bottom, int position);
}
