/*
 * Function1 that routes a ComponentResource into one of a GenreListViewModel's subjects, chosen by
 * the type given at construction. Types 0 and the default case also set the view model's next page
 * from the resource's Pagination data.
 */
package app.genre.controller;

import app.model.Pagination;
import app.resource.ComponentResource;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class StateUpdateAction implements Function1 {
    public final int type;
    public final GenreListViewModel owner;

    public StateUpdateAction(GenreListViewModel genreListViewModel, int i) {
        this.type = i;
        this.owner = genreListViewModel;
    }

    @Override
    public final Object invoke(Object p) {
        int i = this.type;
        ComponentResource ev = (ComponentResource) p;
        Integer next;
        // Type 0 goes to the loading subject, type 1 only to the error subject, and any other
        // value to the result subject. Only types 0 and the default case update the page.
        switch (i) {
            case 0:
                GenreListViewModel genreListViewModel = this.owner;
                genreListViewModel.getLoadingSubject().onNext(ev);
                Pagination pagination = (Pagination) ev.getData();
                // The page becomes pagination.next, or 0 when the data or next is null. For
                // example, next=3 sets page 3, and a missing next resets it to 0.
                genreListViewModel.setPage((pagination != null && (next = pagination.getNext()) != null) ? next.intValue() : 0);
                break;
            case 1:
                this.owner.getErrorSubject().onNext(ev);
                break;
            default:
                GenreListViewModel genreListViewModel2 = this.owner;
                genreListViewModel2.getResultSubject().onNext(ev);
                Pagination pagination2 = (Pagination) ev.getData();
                genreListViewModel2.setPage((pagination2 != null && (next = pagination2.getNext()) != null) ? next.intValue() : 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
