/*
 * Describes one full-width MissionDailyItem row for an Epoxy list, carrying a BenefitItem, a
 * first-item flag and a one-argument callback. Setters mark bits in requiredFlags and call
 * onMutation. addTo throws unless the daily item was set; the flag and the callback are optional
 * and keep their defaults of false and null. bind copies all three values onto the view, and the
 * two-argument bind copies only those that differ from a previous model of this type.
 * handlePostBind then calls bindDaily, and unbind drops the callback from the view.
 */
package app.rewards.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.rewards.epoxy.MissionDailyItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import app.model.BenefitItem;

public final class MissionDailyItemModel
    extends EpoxyModel<MissionDailyItem>
    implements GeneratedModel<MissionDailyItem> {

  /**
   * Bit 0 is set by isFirstItem, bit 1 by setDaily and bit 2 by dailyListener. Only bit 1 is
   * checked, in addTo.
   */
  public final BitSet requiredFlags = new BitSet(3);
  public boolean firstItem_Boolean = false;
  public BenefitItem daily_BenefitItem;
  public Function1 dailyListener_BooleanCallback = null;

  public MissionDailyItemModel() {
  }

  @Override
  public void handlePostBind(MissionDailyItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called once the values are on the view, so bindDaily reads the current daily item, flag and
    // listener.
    object.bindDaily();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // setDaily(null) still sets bit 1, so a null daily item passes this check.
    if (!requiredFlags.get(1)) {
      throw new IllegalStateException("A value is required for daily");
    }
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, MissionDailyItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(MissionDailyItem object) {
    // The listener is set first, then the daily item, then the flag. The two-argument bind follows
    // the same order.
    object.setDailyListener(dailyListener_BooleanCallback);
    object.daily = daily_BenefitItem;
    object.setFirstItem(firstItem_Boolean);
  }

  @Override
  public View buildView(ViewGroup parent) {
    MissionDailyItem v = new MissionDailyItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public void withId(String id) {

    super.id(id);

  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      MissionDailyItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MissionDailyItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(MissionDailyItem object) {
    super.unbind(object);
    // Once unbound, the view holds no callback from this model.
    object.setDailyListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MissionDailyItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MissionDailyItemModel that = (MissionDailyItemModel) o;
    // A change in firstItem alone is enough to make two models unequal.
    if (firstItem_Boolean != that.firstItem_Boolean) {
      return false;
    }
    if (daily_BenefitItem != null ? !daily_BenefitItem.equals(that.daily_BenefitItem) : that.daily_BenefitItem != null) {
      return false;
    }
    // listeners are compared only by presence
    if ((dailyListener_BooleanCallback == null) != (that.dailyListener_BooleanCallback == null)) {
      return false;
    }
    return true;
  }

  /**
   * Hashes the flag as 1 or 0 and the listener only as present or absent, matching equals. A new
   * lambda therefore leaves the hash unchanged as long as a listener is still present.
   */
  @Override
  public int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151 + (firstItem_Boolean ? 1 : 0);
    result = 31 * result + (daily_BenefitItem != null ? daily_BenefitItem.hashCode() : 0);
    result = 31 * result + (dailyListener_BooleanCallback != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener is not included in the text.
    return "MissionDailyItemModel_{"
        + "firstItem_Boolean=" + firstItem_Boolean
        + ", daily_BenefitItem=" + daily_BenefitItem
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns nothing. The chaining form is daily, which calls this method.
   */
  public void setDaily(BenefitItem daily) {
    requiredFlags.set(1);
    onMutation();
    this.daily_BenefitItem = daily;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public EpoxyModel<MissionDailyItem> reset() {
    // Every field returns to its declared default, so a reused model starts with no daily item, a
    // false flag and no listener.
    requiredFlags.clear();
    firstItem_Boolean = false;
    daily_BenefitItem = null;
    dailyListener_BooleanCallback = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public EpoxyModel<MissionDailyItem> layout(int arg0) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<MissionDailyItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MissionDailyItemModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void bind(MissionDailyItem object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof MissionDailyItemModel)) {
      object.setDailyListener(dailyListener_BooleanCallback);
      object.daily = daily_BenefitItem;
      object.setFirstItem(firstItem_Boolean);
      return;
    }
    MissionDailyItemModel that = (MissionDailyItemModel) previousModel;
    // Because only presence is compared, replacing one non-null callback with another skips this
    // call, and the view keeps the earlier callback.
    if ((dailyListener_BooleanCallback == null) != (that.dailyListener_BooleanCallback == null)) {
      object.setDailyListener(dailyListener_BooleanCallback);
    }
    if (daily_BenefitItem != null ? !daily_BenefitItem.equals(that.daily_BenefitItem) : that.daily_BenefitItem != null) {
      object.daily = daily_BenefitItem;
    }
    // For example, if the previous model had firstItem true and this one false while the daily
    // items are equal, setFirstItem(false) is the only call made here.
    if (firstItem_Boolean != that.firstItem_Boolean) {
      object.setFirstItem(firstItem_Boolean);
    }
  }

  public MissionDailyItemModel daily(BenefitItem daily) {
    setDaily(daily);
    return this;
  }

  public MissionDailyItemModel isFirstItem(boolean isFirstItem) {
    requiredFlags.set(0);
    onMutation();
    this.firstItem_Boolean = isFirstItem;
    return this;
  }

  /**
   * Null is accepted, and bit 2 is still set.
   */
  public MissionDailyItemModel dailyListener(Function1 dailyListener) {
    requiredFlags.set(2);
    onMutation();
    this.dailyListener_BooleanCallback = dailyListener;
    return this;
  }
}
