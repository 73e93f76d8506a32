package com.fentalix.app.ui.library;

import java.io.Serializable;

public final class LibraryEventSource {
    public final io.reactivex.subjects.c_2 subject = new io.reactivex.subjects.c_2();

    public LibraryEventSource() {}

    /**
     * Forwards any Serializable to subscribers of subject. The Integer constructor ignores its
     * argument.
     */
    public void publish(Serializable serializable) {this.subject.onNext(serializable);}

    public LibraryEventSource(Integer integer) {}
}
