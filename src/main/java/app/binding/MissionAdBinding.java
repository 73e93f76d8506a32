/*
 * Gives typed access to a mission item whose root is a ConstraintLayout: a complete button text, a
 * description text, a finish image and a LimitChronometer. inflate builds the item layout and
 * hands it to bind. bind casts the root first, then resolves five IDs in order and throws with the
 * first missing one's resource name. Only four of the five found views are stored in the binding.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;
import com.fentalix.app.widgets.LimitChronometer;

import androidx.viewbinding.ViewBinding;

public final class MissionAdBinding implements ViewBinding {

    // region Fields
    public final ConstraintLayout rootView;
    public final AppCompatTextView missionAdButtonComplete;
    public final AppCompatTextView missionAdDesc;
    public final ImageView missionAdFinish;
    /**
     * Typed as LimitChronometer, so its own methods can be called without a cast.
     */
    public final LimitChronometer missionAdTiming;
    // endregion Fields


    // region Constructors
    public MissionAdBinding(
        ConstraintLayout rootView,
        AppCompatTextView missionAdButtonComplete,
        AppCompatTextView missionAdDesc,
        ImageView missionAdFinish,
        LimitChronometer missionAdTiming
    ) {
        this.rootView = rootView;
        this.missionAdButtonComplete = missionAdButtonComplete;
        this.missionAdDesc = missionAdDesc;
        this.missionAdFinish = missionAdFinish;
        this.missionAdTiming = missionAdTiming;
    }
    // endregion Constructors


    // region Override Methods
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion Override Methods


    // region Methods
    public static MissionAdBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the inflated root is neither attached nor given layout params by a
        // parent.
        return inflate(inflater, null, false);
    }

    public static MissionAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so inflate returns the item root. When attachToParent is true,
        // addView attaches it afterwards and bind still receives the item root.
        View root = inflater.inflate(R.layout.item_mission_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MissionAdBinding bind(View rootView) {
        // Unlike the other bindings here, the cast runs before any lookup, so a root of the wrong
        // type throws ClassCastException before any missing-view check.
        ConstraintLayout missionAdLayout = (ConstraintLayout) rootView;
        int id;
        missingId: {
            id = R.id.mission_ad_button_complete;
            AppCompatTextView missionAdButtonComplete = CommonUtils.findViewByIdRecursive(rootView,
                R.id.mission_ad_button_complete);
            if (missionAdButtonComplete == null) {
                break missingId;
            }

            id = R.id.mission_ad_desc;
            AppCompatTextView missionAdDesc = CommonUtils.findViewByIdRecursive(rootView, R.id.mission_ad_desc);
            if (missionAdDesc == null) {
                break missingId;
            }

            // Must be present for bind to succeed, though the binding keeps no field for it.
            id = R.id.mission_ad_desc_img;
            AppCompatImageView missionAdDescImg = CommonUtils.findViewByIdRecursive(rootView, R.id.mission_ad_desc_img);
            if (missionAdDescImg == null) {
                break missingId;
            }

            id = R.id.mission_ad_finish;
            ImageView missionAdFinish = CommonUtils.findViewByIdRecursive(rootView, R.id.mission_ad_finish);
            if (missionAdFinish == null) {
                break missingId;
            }

            id = R.id.mission_ad_timing;
            LimitChronometer missionAdTiming = CommonUtils.findViewByIdRecursive(rootView, R.id.mission_ad_timing);
            if (missionAdTiming == null) {
                break missingId;
            }

            return new MissionAdBinding(missionAdLayout, missionAdButtonComplete, missionAdDesc,
                    missionAdFinish, missionAdTiming);
        }
        // Reached only after a break. If mission_ad_timing is absent, id equals
        // R.id.mission_ad_timing and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion Methods
}
