/*
 * Lets a pull-to-refresh layout ask a chosen descendant, rather than its direct child, whether the
 * content can still scroll up.
 */
package com.fentalix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentalix.app.R;

public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {
    public View scrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorAccent);
    }


    public void setScollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public final boolean canChildScrollUp() {
        // canScrollVertically(-1) is true while the child is below its top, so the pull scrolls it
        // instead of refreshing; with no child set, the SwipeRefreshLayout default applies.
        if (scrollUpChild != null) {
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
