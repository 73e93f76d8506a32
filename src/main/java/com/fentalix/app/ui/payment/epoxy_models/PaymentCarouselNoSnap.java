package com.fentalix.app.ui.payment.epoxy_models;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.g1_2;
import androidx.recyclerview.widget.j1_2;

import com.airbnb.epoxy.Carousel;

/**
 * A Carousel with snapping turned off. The item decoration is only stored and returned here.
 */
public final class PaymentCarouselNoSnap extends Carousel {
    public g1_2 itemDecoration;

    public final void setItemDecoration(g1_2 itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public final g1_2 getItemDecoration() {
        return this.itemDecoration;
    }

    @Override
    public final j1_2 D0() {
        getContext();
        return new LinearLayoutManager(0);
    }

    @Override
    public Void getSnapHelperFactory() {
        return null;
    }

    public PaymentCarouselNoSnap(Context context) {
        super(context);
    }
}
