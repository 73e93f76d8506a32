/*
 * Binds a FrameLayout root to a ConstraintLayout and a StatusLayout found beneath it. bind
 * requires four IDs to resolve, in order, and throws a NullPointerException with the resource name
 * of the first that does not. The binding keeps only two of those four views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;
import com.fentalix.app.widgets.LoadingView;

import group.deny.app.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

public final class PurchaseLoadingBinding implements ViewBinding {

    // region Fields
    public final FrameLayout rootView;
    /**
     * Filled from the view with ID fl_loading_purchase.
     */
    public final ConstraintLayout loadingLayout;
    public final StatusLayout productPageState;
    // endregion Fields


    // region Constructors
    public PurchaseLoadingBinding(
        FrameLayout rootView,
        ConstraintLayout loadingLayout,
        StatusLayout productPageState
    ) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.productPageState = productPageState;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static PurchaseLoadingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fl_loading_purchase;
            ConstraintLayout loadingLayout = CommonUtils.findViewByIdRecursive(rootView, R.id.fl_loading_purchase);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.lv_loading;
            // Required for bind to succeed; the loading view is checked here but not passed to the
            // constructor.
            LoadingView loadingViw = CommonUtils.findViewByIdRecursive(rootView, R.id.lv_loading);
            if (loadingViw == null) {
                break missingId;
            }

            id = R.id.product_page_state;
            StatusLayout productPageState = CommonUtils.findViewByIdRecursive(rootView, R.id.product_page_state);
            if (productPageState == null) {
                break missingId;
            }

            id = R.id.tv_purchase;
            // Same rule as the loading view: tv_purchase must exist even though no field holds it.
            AppCompatTextView tvPurchase = CommonUtils.findViewByIdRecursive(rootView, R.id.tv_purchase);
            if (tvPurchase == null) {
                break missingId;
            }

            // The FrameLayout cast happens last, so a root of another type throws
            // ClassCastException only after all four lookups succeed.
            return new PurchaseLoadingBinding((FrameLayout) rootView, loadingLayout, productPageState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
