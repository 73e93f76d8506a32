/*
 * Forwards each ComponentResource it receives to one of two subjects on a RecommendViewModel,
 * chosen by the index fixed at construction. It implements both the Kotlin function type and the
 * RxJava Consumer, and accept simply calls invoke.
 */
package app.ui.subrecommend;

import app.resource.ComponentResource;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class EventForwarder implements Function1, io.reactivex.functions.Consumer {
    public final int index;
    public final RecommendViewModel owner;

    public EventForwarder(RecommendViewModel owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        invoke(value);
    }

    @Override
    public final Object invoke(Object value) {
        // Index 0 feeds the refresh subject; any other value, negatives included, feeds the
        // load-more subject.
        int i = index;
        ComponentResource r = (ComponentResource) value;
        switch(i) {
            case 0:
                ((RecommendViewModel)owner).getRefreshSubject().onNext(r);
                break;
            default:
                ((RecommendViewModel)owner).getLoadMoreSubject().onNext(r);
        }

        return Unit.INSTANCE;
    }
}
