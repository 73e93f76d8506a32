/*
 * Single-method click callback; ColorLinkSpan's onClick implements both it and ClickableSpan's
 * method.
 */
package app.ui.adapter;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View view);
}
