/*
 * Binds a LinearLayoutCompat root that holds a commit text and a RecyclerView into typed fields.
 * There is no inflate method, so callers pass an already inflated root to bind. bind looks up both
 * IDs in order and throws a NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

import app.util3.CommonUtils;

public final class RewardListBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView dialogRewardCommit;

    @NonNull
    public final RecyclerView dialogRewardRv;

    public RewardListBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView dialogRewardCommit, @NonNull RecyclerView dialogRewardRv) {
        this.rootView = rootView;
        this.dialogRewardCommit = dialogRewardCommit;
        this.dialogRewardRv = dialogRewardRv;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardListBinding bind(@NonNull View rootView) {
        // Keeps the ID being tried, so the message after the block names dialog_reward_rv when
        // only the list is missing.
        int id;
        missingId: {
            id = R.id.dialog_reward_commit;
            AppCompatTextView dialogRewardCommit = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (dialogRewardCommit == null) {
                break missingId;
            }

            id = R.id.dialog_reward_rv;
            RecyclerView dialogRewardRv = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView,id);
            if (dialogRewardRv == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout root is a
            // LinearLayoutCompat.
            return new RewardListBinding((LinearLayoutCompat) rootView, dialogRewardCommit,
                    dialogRewardRv);
        }
        // Reached only through a break; getResourceName turns the ID into the readable name used
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
