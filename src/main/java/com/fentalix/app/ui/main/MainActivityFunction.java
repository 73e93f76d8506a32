/*
 * Captures an activity and a version record so that a Function0 can begin the update later. The
 * lifecycle observer is fetched when invoke runs rather than at construction, and both kinds make
 * the same call and return Unit.
 */
package com.fentalix.app.ui.main;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.model.AppVersionNew;

/**
 * Zero-argument callback that starts the in-app update flow of the stored version (forcedUpdate as the update type).
 */
public final class MainActivityFunction implements Function0 {

    public final MainActivity activity;

    public final int kind;

    public final AppVersionNew state;

    public MainActivityFunction(MainActivity activity, AppVersionNew state, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // kind has no effect because both branches are identical.
        switch (this.kind) {
            case 0:
                this.activity.getLifecycleObserver().startUpdateFlow(this.state.getForcedUpdate());             return Unit.INSTANCE;
            default:
                this.activity.getLifecycleObserver().startUpdateFlow(this.state.getForcedUpdate());             return Unit.INSTANCE;
        }
    }
}
