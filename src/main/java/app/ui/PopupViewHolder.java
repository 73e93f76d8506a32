package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A view holder with lookup cache to save time for frequent repeated searching for the same views.
 * You can also bind click listener directly through the view holder
 */

public final class PopupViewHolder {
    public final PopupWindow popupWindow;
    public final SparseArray viewCache;

    /**
     * Without a background drawable, outside touches may not dismiss the window. Color 0 keeps it
     * transparent.
     */
    public PopupViewHolder(final Context context) {
        this.viewCache = new SparseArray();
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The content view must be set first, and id must exist in it. Each view is looked up once,
     * then reused from the cache.
     */
    public void bindClickListener(final int id, final View.OnClickListener listener) {
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = popupWindow.getContentView().findViewById(id);
            viewCache.put(id, view);
            view.setOnClickListener(listener);
        } else {
            view.setOnClickListener(listener);
        }
    }
}
