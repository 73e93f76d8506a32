/*
 * Wraps a BehaviorSubject: publish pushes values, and new subscribers first receive the latest
 * one.
 */
package com.fentalix.app.ui.library;

import java.io.Serializable;

public final class LibraryEventSource {
    public final io.reactivex.subjects.BehaviorSubject subject = io.reactivex.subjects.BehaviorSubject.create();

    public LibraryEventSource() {}

    public void publish(Serializable serializable) {this.subject.onNext(serializable);}

    public LibraryEventSource(Integer integer) {}
}
