/*
 * Inflates or binds the mission_daily row and keeps typed references to its seven child views,
 * from a button frame with its image and text to a progress bar and a top line view. The inflate
 * overloads create the view, and bind resolves it. bind checks seven ids in a fixed order and
 * throws with the resource name of the first one missing. Every id it looks up becomes a field, so
 * the binding matches the layout's required views one to one.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.CommonUtils;

import com.fentalix.app.R;

import androidx.viewbinding.ViewBinding;

public final class MissionDailyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout missionDailyButton;

  @NonNull
  public final ImageView missionDailyButtonImage;

  @NonNull
  public final TextView missionDailyButtonText;

  @NonNull
  public final TextView missionDailyDesc;

  @NonNull
  public final TextView missionDailyName;

  @NonNull
  public final ProgressBar missionDailyProgress;

  @NonNull
  public final View topLine;

  /**
   * Receives views in the same order bind finds them; the three TextView parameters share a type,
   * so putting them in the wrong order would still compile but swap the fields.
   */
  public MissionDailyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout missionDailyButton, @NonNull ImageView missionDailyButtonImage,
      @NonNull TextView missionDailyButtonText, @NonNull TextView missionDailyDesc,
      @NonNull TextView missionDailyName, @NonNull ProgressBar missionDailyProgress,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.missionDailyButton = missionDailyButton;
    this.missionDailyButtonImage = missionDailyButtonImage;
    this.missionDailyButtonText = missionDailyButtonText;
    this.missionDailyDesc = missionDailyDesc;
    this.missionDailyName = missionDailyName;
    this.missionDailyProgress = missionDailyProgress;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached: with a null parent, no layout params are generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionDailyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here so that inflate returns the new row and not the parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.mission_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionDailyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the error.
    int id;
    // Lookup order is button, button image, button text, description, name, progress, top line; a
    // layout missing both desc and top_line reports mission_daily_desc.
    missingId: {
      id = R.id.mission_daily_button;
      FrameLayout missionDailyButton = CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionDailyButton == null) {
        break missingId;
      }

      id = R.id.mission_daily_button_image;
      ImageView missionDailyButtonImage = CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionDailyButtonImage == null) {
        break missingId;
      }

      id = R.id.mission_daily_button_text;
      TextView missionDailyButtonText = CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionDailyButtonText == null) {
        break missingId;
      }

      id = R.id.mission_daily_desc;
      TextView missionDailyDesc = CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionDailyDesc == null) {
        break missingId;
      }

      id = R.id.mission_daily_name;
      TextView missionDailyName = CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionDailyName == null) {
        break missingId;
      }

      id = R.id.mission_daily_progress;
      ProgressBar missionDailyProgress = CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionDailyProgress == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = CommonUtils.findViewByIdRecursive(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here after all lookups have succeeded.
      return new MissionDailyBinding((ConstraintLayout) rootView, missionDailyButton,
          missionDailyButtonImage, missionDailyButtonText, missionDailyDesc, missionDailyName,
          missionDailyProgress, topLine);
    }
    // getResourceName turns the int id into its full name, e.g.
    // "com.fentalix.app:id/mission_daily_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
