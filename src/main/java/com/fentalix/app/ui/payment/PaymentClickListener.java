/*
 * One click listener serving two PaymentFragment buttons, chosen by actionType: 0 goes back and
 * any other value reloads the products. Each branch reports the click to the analytics tracker
 * after acting.
 */
package com.fentalix.app.ui.payment;

import android.view.View;

import androidx.activity.s_2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class PaymentClickListener implements View.OnClickListener
{
    public final int actionType;
    public final PaymentFragment owner;

    public PaymentClickListener(PaymentFragment owner, int actionType)
    {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionType)
        {
            case 0:
                s_2 activity = owner.getActivity();
                if (activity != null)
                {
                    activity.onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                PaymentViewModel viewModel = owner.getViewModel();
                // Any earlier payment subscription is first removed from the view model's
                // disposables, and remove also disposes it, so its late results cannot arrive
                // after the new load starts. A null here means no payment was started.
                AtomicReference pendingPayment = viewModel.pendingPayment;
                if (pendingPayment != null)
                {
                    viewModel.disposables.remove((io.reactivex.disposables.Disposable) pendingPayment);
                }
                viewModel.loadProducts();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
