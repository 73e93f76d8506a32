/*
 * Gives typed access to a mission ad card rooted in a CardView, and can either wrap an existing
 * view through bind or inflate the card layout first. Both inflate overloads end in bind, so every
 * route goes through the same ordered lookup of six required child IDs. A missing child aborts
 * with a NullPointerException that names its ID. The fields are public final and are set once in
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fentalix.app.R;
import com.fentalix.app.widgets.LimitChronometer;

import app.util3.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class MissionAdCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Typed as plain View, because bind does not cast the card_title_bg lookup.
   */
  @NonNull
  public final View cardTitleBg;

  @NonNull
  public final AppCompatTextView missionAdButtonComplete;

  @NonNull
  public final ImageView missionAdFinish;

  @NonNull
  public final LimitChronometer missionAdTiming;

  @NonNull
  public final EpoxyRecyclerView rvWatchAd;

  @NonNull
  public final AppCompatTextView tvDailyTitle;

  public MissionAdCardBinding(@NonNull CardView rootView, @NonNull View cardTitleBg,
      @NonNull AppCompatTextView missionAdButtonComplete, @NonNull ImageView missionAdFinish,
      @NonNull LimitChronometer missionAdTiming, @NonNull EpoxyRecyclerView rvWatchAd,
      @NonNull AppCompatTextView tvDailyTitle) {
    this.rootView = rootView;
    this.cardTitleBg = cardTitleBg;
    this.missionAdButtonComplete = missionAdButtonComplete;
    this.missionAdFinish = missionAdFinish;
    this.missionAdTiming = missionAdTiming;
    this.rvWatchAd = rvWatchAd;
    this.tvDailyTitle = tvDailyTitle;
  }

  @Override
  @NonNull
  public final CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no LayoutParams from a parent until some
   * caller adds it to one.
   */
  @NonNull
  public static MissionAdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionAdCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout root itself;
    // a non-null parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.mission_ad_card, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a failed lookup throws with the inflated view already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static MissionAdCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_title_bg;
      View cardTitleBg = CommonUtils.findViewByIdRecursive(rootView, id);
      if (cardTitleBg == null) {
        break missingId;
      }

      id = R.id.mission_ad_button_complete;
      AppCompatTextView missionAdButtonComplete = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionAdButtonComplete == null) {
        break missingId;
      }

      id = R.id.mission_ad_finish;
      ImageView missionAdFinish = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionAdFinish == null) {
        break missingId;
      }

      id = R.id.mission_ad_timing;
      LimitChronometer missionAdTiming = (LimitChronometer) CommonUtils.findViewByIdRecursive(rootView, id);
      if (missionAdTiming == null) {
        break missingId;
      }

      id = R.id.rv_watch_ad;
      EpoxyRecyclerView rvWatchAd = (EpoxyRecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rvWatchAd == null) {
        break missingId;
      }

      id = R.id.tv_daily_title;
      AppCompatTextView tvDailyTitle = (AppCompatTextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvDailyTitle == null) {
        break missingId;
      }

      // Example: if rv_watch_ad is missing, the first four checks pass, id is left at
      // R.id.rv_watch_ad, and that name ends up in the exception message.
      return new MissionAdCardBinding((CardView) rootView, cardTitleBg, missionAdButtonComplete,
          missionAdFinish, missionAdTiming, rvWatchAd, tvDailyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
