/*
 * One click listener class serves several buttons of the book index screen and picks its behavior
 * from the action code given at construction. Code 0 reloads the index, 1 closes the screen, and
 * any other code requires login before running an IndexActionFactory action.
 */
package com.fentalix.app.ui.bookdetail.index;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.fentalix.app.BaseBindingFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class BookIndexClickListener implements View.OnClickListener {
    public final int action;
    public final BookIndexFragment fragment;

    public BookIndexClickListener(BookIndexFragment bookIndexFragment, int action) {
        this.action = action;
        this.fragment = bookIndexFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // true forces a refresh, unlike the initial load, which the view model starts with
                // false.
                this.fragment.getViewModel().loadBookIndex(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                ActivityCompat.finishAfterTransition(this.fragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // Every other action code lands here, including codes above 2. The follow-up
                // action is always built with code 2.
                this.fragment.requireLoginFromSource(null, null, new IndexActionFactory(this.fragment, 2));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
