/*
 * A FrameLayout with no behavior of its own, built only through the three-argument view
 * constructor.
 */
package com.fentalix.app.ui.home.epoxy_models;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class LoadingItem extends FrameLayout {

    public LoadingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
