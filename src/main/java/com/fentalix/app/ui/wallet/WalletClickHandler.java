/*
 * Kotlin one-argument callback whose action is fixed by the index given at construction, while the
 * invoke argument is ignored. Indices 0, 2 and 3, and any other value, pass a WalletActions to
 * requireLoginFromSource, with codes 5, 2, 3 and 1 respectively. Index 1 instead shows a
 * HighlightLayer. That layer gets a list holding the result of a WalletActions with code 4, and
 * its mask has highlighting off and back presses intercepted. invoke always returns Unit.INSTANCE.
 */
package com.fentalix.app.ui.wallet;

import kotlin.collections.CollectionsKt;

import com.fentalix.app.BaseBindingFragment;

import kotlin.jvm.functions.Function1;

import group.deny.highlight.HighlightLayer;
import group.deny.highlight.view.MaskContainer;

import java.util.List;

import kotlin.Unit;

public final class WalletClickHandler implements Function1 {
    /**
     * Chooses the switch branch in invoke. Values other than 0 to 3 fall to the default branch
     * with code 1.
     */
    public final int index;
    public final WalletFragment fragment;

    public WalletClickHandler(WalletFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (index) {
            case 0:
                fragment.requireLoginFromSource(null, null, new WalletActions(fragment, 5));
                break;
            case 1:
                HighlightLayer highlightLayer = new HighlightLayer(fragment);
                WalletActions mHelper = new WalletActions(fragment, 4);
                // The WalletActions result is added only when the layer reports it is not already
                // showing.
                if (!highlightLayer.isShowing) {
                    List list = CollectionsKt.listOf(mHelper.invoke());
                    highlightLayer.parameters.add(list);
                }

                MaskContainer maskContainer = highlightLayer.maskContainer;
                // Both mask settings are applied before show(), whether or not parameters were
                // added.
                maskContainer.setEnableHighlight(false);
                maskContainer.setInterceptBackPressed(true);
                highlightLayer.show();
                break;
            case 2:
                fragment.requireLoginFromSource(null, null, new WalletActions(fragment, 2));
                break;
            case 3:
                fragment.requireLoginFromSource(null, null, new WalletActions(fragment, 3));
                break;
            default:
                fragment.requireLoginFromSource(null, null, new WalletActions(fragment, 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
