package app.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A Scroll listener which does nothing.
 */
public final class NoopScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The body is empty, so scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // No-op
    }
}
