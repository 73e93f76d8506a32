/*
 * Turns the outcome of the fans request into a ComponentResource on the view model's stateSubject.
 * TopFansViewModel.loadTopFans builds one instance with kind 0 as the success callback and one
 * with kind 1 as the error callback. Since stateSubject is a BehaviorSubject, a view that
 * subscribes later still receives the last state published here.
 */
package com.fentalix.app.ui.bookdetail.topfans;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.model.FanRanksList;

import app.resource.ComponentResource;
import resource.EmptyState;
import app.resource.ErrorResource;
import resource.SuccessState;

// Kind 0 publishes the loaded ranks, any other kind publishes the error.
public final class TopFansResultHandler implements Function1 {
    public final int kind;
    public final TopFansViewModel viewModel;

    public TopFansResultHandler(TopFansViewModel topFansViewModel, int i) {
        this.kind = i;
        this.viewModel = topFansViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    io.reactivex.subjects.BehaviorSubject stateSubject = this.viewModel.stateSubject;
                    // The cast assumes kind 0 is only given a FanRanksList; any other argument
                    // throws ClassCastException.
                    FanRanksList ranks = (FanRanksList) obj;
                    // An empty list publishes EmptyState with no data, so the view gets an empty
                    // state rather than a success carrying nothing.
                    if (ranks.getList().isEmpty()) {
                        stateSubject.onNext(new ComponentResource(EmptyState.instance, null));
                    } else {
                        ArrayList list = ranks.getList();
                        stateSubject.onNext(new ComponentResource(SuccessState.instance, list));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable error = (Throwable) obj;
                    io.reactivex.subjects.BehaviorSubject stateSubject = this.viewModel.stateSubject;
                    // Both the numeric code and the description are derived from the throwable by
                    // SharedHelpers.
                    int code = androidx.room.util.SharedHelpers.errorCode(error, error);
                    String desc = androidx.room.util.SharedHelpers.errorDescription("desc", error);
                    // Data stays null on error, so the view has only the ErrorResource to show.
                    stateSubject.onNext(new ComponentResource(new ErrorResource(code, desc), null));
                    return Unit.INSTANCE;
                }
        }
    }
}
