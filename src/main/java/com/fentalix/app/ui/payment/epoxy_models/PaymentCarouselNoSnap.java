/*
 * Horizontal Epoxy carousel that scrolls freely instead of snapping to items.
 */
package com.fentalix.app.ui.payment.epoxy_models;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.Carousel;

public final class PaymentCarouselNoSnap extends Carousel {
    public RecyclerView.ItemDecoration itemDecoration;

    public final void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public final RecyclerView.ItemDecoration getItemDecoration() {
        return this.itemDecoration;
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        // Horizontal layout; false means the item order is not reversed.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected Carousel.SnapHelperFactory getSnapHelperFactory() {
        // Epoxy's Carousel attaches a snap helper only when this factory is non-null, so returning
        // null leaves scrolling unsnapped.
        return null;
    }

    public PaymentCarouselNoSnap(Context context) {
        super(context);
    }
}
