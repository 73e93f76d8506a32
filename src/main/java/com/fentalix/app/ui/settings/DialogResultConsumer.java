/*
 * Routes a result into one of SettingsViewModel's subjects according to kind, and always returns
 * Unit. Kind 0 takes a Throwable, kind 1 a ComponentResource and any other kind a String.
 */
package com.fentalix.app.ui.settings;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.resource.ComponentResource;

public final class DialogResultConsumer implements Function1 {

    public final int kind;

    public final SettingsViewModel viewModel;

    public DialogResultConsumer(SettingsViewModel settingsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the argument does not match the kind, so
                // callers must pair each kind with the right type.
                Throwable throwable = (Throwable) obj;
                // The throwable itself is not forwarded: errorSubject only receives a fresh Object
                // as a bare signal.
                this.viewModel.errorSubject.onNext(new Object());
                break;
            case 1:
                ComponentResource componentResource = (ComponentResource) obj;
                this.viewModel.resourceSubject.onNext(componentResource);
                break;
            default:
                String str = (String) obj;
                this.viewModel.messageSubject.onNext(str);
                break;
        }
        return Unit.INSTANCE;
    }
}
