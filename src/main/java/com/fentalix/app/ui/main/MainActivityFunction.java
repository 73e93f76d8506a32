package com.fentalix.app.ui.main;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.model.AppVersionNew;

/**
 * Zero-argument callback that passes the stored version detail to the activity's versionHandler.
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
        // Both kinds do the same work; Unit.INSTANCE is returned to satisfy the Kotlin function
        // contract.
        switch (this.kind) {
            case 0:
                this.activity.versionHandler.handle(this.state.detail);             return Unit.INSTANCE;
            default:
                this.activity.versionHandler.handle(this.state.detail);             return Unit.INSTANCE;
        }
    }
}
