/*
 * Forwards a ComponentResource to one of three BookDetailViewModel subjects picked by kind. It
 * returns Unit so it can serve as a Kotlin callback.
 */
package com.fentalix.app.ui.bookdetail;

import kotlin.jvm.functions.Function1;
import app.resource.ComponentResource;

public final class DetailEventForwarder implements Function1 {
    public final int kind;
    public final BookDetailViewModel owner;

    public DetailEventForwarder(BookDetailViewModel bookDetailViewModel, int i) {
        kind = i;
        owner = bookDetailViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast runs before the switch, so input of another type throws without touching any
        // subject.
        ComponentResource resource = (ComponentResource) obj;
        // kind selects the subject the resource is forwarded to
        switch (kind) {
            case 0:
                owner.getSubject().onNext(resource);
                break;
            case 1:
                owner.getSelectedSubject().onNext(resource);
                break;
            // Every kind other than 0 and 1 feeds the type subject.
            default:
                owner.getTypeSubject().onNext(resource);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
