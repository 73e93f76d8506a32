/*
 * An Epoxy carousel that lays items out with a StaggeredGridLayoutManager and disables snapping.
 * It also holds an item decoration that callers can read and set.
 */
package com.fentalix.app.ui.home.epoxy_models;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.epoxy.Carousel;

public final class StaggeredGridCarouselNoSnap extends Carousel {
    /**
     * Kept only through the getter and setter; nothing here adds it to the view.
     */
    public RecyclerView.ItemDecoration itemDecoration;

    public final RecyclerView.ItemDecoration getItemDecoration() {
        return this.itemDecoration;
    }

    public final void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    @Override
    public Carousel.SnapHelperFactory getSnapHelperFactory() {
        // A null factory makes Epoxy's Carousel skip snapping, so scrolling stops freely.
        return null;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // No span count or orientation is passed here.
        return new StaggeredGridLayoutManager();
    }

    public StaggeredGridCarouselNoSnap(Context context) {
        super(context);
    }
}
