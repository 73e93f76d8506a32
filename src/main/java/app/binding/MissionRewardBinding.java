/*
 * Binds the mission_reward layout, a ConstraintLayout holding start and end line views, a point
 * marker, a finish image and a reward value text set inside two FrameLayout containers. inflate
 * builds the tree and defers to bind, which resolves seven child IDs in order and stops with an
 * exception at the first null. The binding only stores the found views for callers to update; it
 * keeps no other state.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.fentalix.app.R;

public final class MissionRewardBinding implements ViewBinding {
    public final View endLine;
    public final AppCompatImageView missionFinish;
    public final View missionRewardPoint;
    public final AppCompatTextView missionRewardValue;
    /**
     * Looked up by mission_reward_value_parent, a different ID from rewardValueParent, which comes
     * from fl_reward_value_parent.
     */
    public final FrameLayout missionRewardValueParent;
    public final ConstraintLayout rootView;
    public final FrameLayout rewardValueParent;
    public final View startLine;

    /**
     * Takes rewardValueParent second, before missionFinish, matching the lookup order in bind
     * rather than the field order; callers must keep the two FrameLayout arguments in this
     * position.
     */
    public MissionRewardBinding(ConstraintLayout rootView, View endLine, FrameLayout rewardValueParent, AppCompatImageView missionFinish, View missionRewardPoint, AppCompatTextView missionRewardValue, FrameLayout missionRewardValueParent, View startLine) {
        this.rootView = rootView;
        this.endLine = endLine;
        this.rewardValueParent = rewardValueParent;
        this.missionFinish = missionFinish;
        this.missionRewardPoint = missionRewardPoint;
        this.missionRewardValue = missionRewardValue;
        this.missionRewardValueParent = missionRewardValueParent;
        this.startLine = startLine;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given container layout params.
     */
    public static MissionRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MissionRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so bind works on the inflated root itself; the parent only
        // supplies layout params, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.mission_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MissionRewardBinding bind(View rootView) {
        // id advances before every lookup, so a missing mission_finish, say, leaves id at
        // mission_finish and the exception names exactly that view.
        int id = R.id.end_line;
        View endLine = CommonUtils.findViewByIdRecursive(rootView, R.id.end_line);
        if (endLine != null) {
            id = R.id.fl_reward_value_parent;
            FrameLayout rewardValueParent = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.fl_reward_value_parent);
            if (rewardValueParent != null) {
                id = R.id.mission_finish;
                AppCompatImageView missionFinish = (AppCompatImageView) CommonUtils.findViewByIdRecursive(rootView, R.id.mission_finish);
                if (missionFinish != null) {
                    id = R.id.mission_reward_point;
                    // mission_reward_point and both line views are kept as plain View, so any
                    // widget type under those IDs passes without a cast.
                    View missionRewardPoint = CommonUtils.findViewByIdRecursive(rootView, R.id.mission_reward_point);
                    if (missionRewardPoint != null) {
                        id = R.id.mission_reward_value;
                        AppCompatTextView missionRewardValue = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, R.id.mission_reward_value);
                        if (missionRewardValue != null) {
                            id = R.id.mission_reward_value_parent;
                            FrameLayout missionRewardValueParent = (FrameLayout) CommonUtils.findViewByIdRecursive(rootView, R.id.mission_reward_value_parent);
                            if (missionRewardValueParent != null) {
                                id = R.id.start_line;
                                View startLine = CommonUtils.findViewByIdRecursive(rootView, R.id.start_line);
                                if (startLine != null) {
                                    // The root is cast to ConstraintLayout only once all seven
                                    // children are found, so a wrong root type throws
                                    // ClassCastException after the lookups.
                                    return new MissionRewardBinding((ConstraintLayout) rootView, endLine, rewardValueParent, missionFinish, missionRewardPoint, missionRewardValue, missionRewardValueParent, startLine);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands id to its full package:type/entry name for the message, for
        // example one ending in id/start_line.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
