/*
 * Rx completion action that reloads the view model's account list, with bound=true for kind 0
 * (after a bind) and false for any other kind (after an unbind).
 */
package com.fentalix.app.ui.settings.account;

import io.reactivex.functions.Action;

public final class BindStateAction implements Action {
    public final int kind;
    public final AccountSettingViewModel viewModel;

    public BindStateAction(AccountSettingViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.viewModel.updateBindState(true);
                return;
            default:
                this.viewModel.updateBindState(false);
                return;
        }
    }
}
