/*
 * Binds a CardView layout that holds a title text and an Epoxy list. inflate loads
 * R.layout.daily_card without attaching it, adds it to parent when asked, then calls bind. bind
 * looks up rv_daily and tv_daily_title under the root and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.util3.CommonUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fentalix.app.R;

public final class DailyCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final EpoxyRecyclerView dailyList;

  @NonNull
  public final AppCompatTextView dailyTitle;

  public DailyCardBinding(@NonNull CardView rootView, @NonNull EpoxyRecyclerView dailyList,
      @NonNull AppCompatTextView dailyTitle) {
    this.rootView = rootView;
    this.dailyList = dailyList;
    this.dailyTitle = dailyTitle;
  }

  @Override
  @NonNull
  public final CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is passed false, so attaching stays under this method's control and parent only
    // shapes layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.daily_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // rv_daily is checked before tv_daily_title, so when both are absent the message names
    // rv_daily.
    missingId: {
      id = R.id.rv_daily;
      EpoxyRecyclerView dailyList = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dailyList == null) {
        break missingId;
      }

      id = R.id.tv_daily_title;
      AppCompatTextView dailyTitle = CommonUtils.findViewByIdRecursive(rootView, id);
      if (dailyTitle == null) {
        break missingId;
      }

      // The layout's top element must be the CardView itself, or the cast throws.
      return new DailyCardBinding((CardView) rootView, dailyList, dailyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
