/*
 * A horizontal Epoxy carousel with snapping turned off. It also carries an item decoration that
 * callers can read and set.
 */
package com.fentalix.app.ui.home.epoxy_models;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.Carousel;

public final class CarouselNoSnap extends Carousel {
    public static final int DEFAULT_SPAN_COUNT = 0;
    /**
     * Held only through the getter and setter; nothing here attaches it to the view.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    public boolean snapEnabled;

    public final RecyclerView.ItemDecoration getItemDecoration() {
        return this.itemDecoration;
    }

    public final void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    /**
     * Returning null here tells Epoxy's Carousel to attach no snap helper, so flings stop wherever
     * they slow down.
     */
    @Override
    public Carousel.SnapHelperFactory getSnapHelperFactory() {
        return null;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Items run left to right in a single row, with no reversed layout.
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    public CarouselNoSnap(Context context) {
        super(context);
    }
}
