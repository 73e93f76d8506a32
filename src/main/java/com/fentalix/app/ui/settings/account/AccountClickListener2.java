/*
 * Handles clicks on the two buttons of UnbindConfirmDialog, chosen by kind: kind 0 only dismisses,
 * and any other kind may send an unbind request before dismissing. The request path reaches the
 * AccountSettingViewModel of the fragment held in the dialog's ConfirmHolder. It posts a loading
 * state to errorSubject and calls unbindSns for the held platform. The resulting chain is given
 * SubscriptionCallback kind 3, which publishes errors to errorSubject, and BindStateAction kind 1,
 * which reloads accounts with bound false. Both paths report the click to Sensors auto-tracking
 * after dismissing.
 */
package com.fentalix.app.ui.settings.account;

import android.view.View;

import com.fentalix.app.ui.search.hint.HintActionRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.network.request.SnsModel;

import app.network.ApiService;
import app.data.Counter;
import app.network.rx.ErrorResolver;
import emailchange.DelegatingCallback;
import holder.ConfirmHolder;
import reactive.Call;
import reactive.Completable;
import remote.RemoteSource;
import app.resource.ComponentResource;
import resource.LoadingState;

public final class AccountClickListener2 implements View.OnClickListener {
    public final int kind;
    public final UnbindConfirmDialog dialog;

    public AccountClickListener2(UnbindConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        UnbindConfirmDialog unbindConfirmDialog = this.dialog;
        switch (kind) {
            case 0:
                unbindConfirmDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // When hideCancel is set or no onConfirm is attached, no request is sent and the
                // click only dismisses.
                if (!unbindConfirmDialog.hideCancel) {
                    ConfirmHolder onConfirm = unbindConfirmDialog.onConfirm;
                    if (onConfirm != null) {
                        // onConfirm.target must be an AccountSettingsFragment and argument a
                        // platform String, or these casts throw ClassCastException.
                        AccountSettingViewModel viewModel = ((AccountSettingsFragment) onConfirm.target).getViewModel();
                        String platform = (String) onConfirm.argument;
                        viewModel.errorSubject.onNext(new ComponentResource(LoadingState.instance));
                        ActivityDataSource activityDataSource = viewModel.activityDataSource;
                        RemoteSource remote = activityDataSource.dataStore.remote;
                        Call<Object> unbindSns = ((ApiService) remote.api).unbindSns(new SnsModel(platform));
                        io.reactivex.Completable completable = io.reactivex.Completable.fromSingle(unbindSns);
                        kotlin.c_2 moshi = ErrorResolver.moshi;
                        Counter counter = new Counter(25);
                        DelegatingCallback delegatingCallback = new DelegatingCallback(counter, 24);
                        Completable mapped = completable.onErrorResumeNext(delegatingCallback);
                        SubscriptionCallback subscriptionCallback = new SubscriptionCallback(viewModel, 3);
                        io.reactivex.disposables.Disposable subscribe = mapped.d(new HintActionRouter(subscriptionCallback, 20))
                                .c(new BindStateAction(viewModel, 1)).e();
                        // The subscription belongs to the view model's disposables, so it outlives
                        // the dismiss below and ends only when onCleared clears it.
                        viewModel.disposables.add(subscribe);
                    }
                }
                unbindConfirmDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
