/*
 * Epoxy model that builds a PersonalizedBookGridItem in code and carries a book list entry, sensor
 * data, a position number and three callbacks for it. Every setter calls onMutation before
 * writing, and item and sensorData also record a flag that addTo requires, so both must be set
 * before the model is added. bind copies the fields onto the view, the overload taking the
 * previous model rewrites only what differs, and handlePostBind then calls the view's bindData.
 * Visibility events are relayed through the listener and sensor data stored on the view.
 */
package app.personalized;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.personalized.PersonalizedDispatch2;
import com.fentalix.app.ui.personalized.PersonalizedDispatch3;
import com.fentalix.app.ui.personalized.epoxy_models.PersonalizedBookGridItem;

import app.quasalix.ItemSensorData;
import app.bookmodel.PersonalizedBookListData;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import java.util.BitSet;

/**
 * Epoxy model for a programmatically built {@link PersonalizedBookGridItem}.
 */
@SuppressWarnings({"unchecked", "MismatchedQueryAndUpdateOfCollection"})
public final class PersonalizedBookGridItemModel extends EpoxyModel<PersonalizedBookGridItem> implements GeneratedModel {

  // Only bits 1 and 2 are ever set, by item and sensorData; addTo needs both, and reset clears
  // them.
  public final BitSet assignedFlags = new BitSet(6);
  // Stays 0 unless realPos is called. It counts in equals, hashCode and toString, but bind never
  // copies it to the view.
  public int realPos_Int = 0;

  public PersonalizedBookListData item_PersonalizedBookListData;
  public ItemSensorData sensorData_ItemSensorData;
  // The three callbacks are kept as raw Kotlin function types; equals, hashCode and the diffing
  // bind look only at whether each is null.
  public Function2 visibleChangeListener_PersonalizedDispatch2 = null;
  public Function2 listener_PersonalizedDispatch2 = null;
  public Function4 longClickListener_PersonalizedDispatch3 = null;

  public PersonalizedBookGridItemModel() {
  }

  // Sets bit 1 even for a null argument, so a null item still passes addTo.
  public PersonalizedBookGridItemModel item(PersonalizedBookListData item) {
    assignedFlags.set(1);
    onMutation();
    this.item_PersonalizedBookListData = item;
    return this;
  }

  // Sets bit 2, the second flag addTo checks; as with item, a null value still counts as set.
  public PersonalizedBookGridItemModel sensorData(ItemSensorData sensorData) {
    assignedFlags.set(2);
    onMutation();
    this.sensorData_ItemSensorData = sensorData;
    return this;
  }

  // realPos and the three listener setters record no flag, so they are optional and default to 0
  // or null.
  public PersonalizedBookGridItemModel realPos(int realPos) {
    onMutation();
    this.realPos_Int = realPos;
    return this;
  }

  public PersonalizedBookGridItemModel listener(Function2 listener) {
    onMutation();
    this.listener_PersonalizedDispatch2 = listener;
    return this;
  }

  public PersonalizedBookGridItemModel visibleChangeListener(Function2 visibleChangeListener) {
    onMutation();
    this.visibleChangeListener_PersonalizedDispatch2 = visibleChangeListener;
    return this;
  }

  public PersonalizedBookGridItemModel longClickListener(Function4 longClickListener) {
    onMutation();
    this.longClickListener_PersonalizedDispatch3 = longClickListener;
    return this;
  }

  // Runs after bind: throws if the model changed during binding, then calls bindData so the view
  // acts on the fields bind has just assigned.
  @Override
  public void handlePostBind(Object o, int position) {
    PersonalizedBookGridItem object = (PersonalizedBookGridItem) o;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindData();
  }

  // Registers with the controller before validating, then throws IllegalStateException for the
  // first missing required value; e.g. a model given only item(...) fails with the sensorData
  // message.
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for item");
    }

    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
  }

  // Throws if the model was mutated after being added and before this bind.
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object o, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  // Full bind with no previous model: item and sensorData go straight into the view's fields, and
  // the listeners go through its setters.
  @Override
  public void bind(PersonalizedBookGridItem object) {
    object.item = item_PersonalizedBookListData;
    object.setVisibleChangeListener(visibleChangeListener_PersonalizedDispatch2);
    object.setLongClickListener(longClickListener_PersonalizedDispatch3);
    object.sensorData = sensorData_ItemSensorData;
    object.setListener(listener_PersonalizedDispatch2);
  }

  // Creates the view in code with full width and wrap-content height; the layout overrides throw
  // because no layout resource exists.
  @Override
  public View buildView(ViewGroup parent) {
    PersonalizedBookGridItem v_ = new PersonalizedBookGridItem(parent.getContext());
    v_.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v_;
  }

  // Clears the three listeners so a recycled view keeps no callbacks from this model; item and
  // sensorData stay on the view until the next bind.
  @Override
  public void unbind(PersonalizedBookGridItem object) {
    super.unbind(object);
    object.setVisibleChangeListener(null);
    object.setListener(null);
    object.setLongClickListener(null);
  }

  // Partial bind against the model last shown in this view: a model of another type gets the full
  // copy, otherwise each field is rewritten only when it differs.
  @Override
  public void bind(PersonalizedBookGridItem object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof PersonalizedBookGridItemModel)) {
      object.item = item_PersonalizedBookListData;
      object.setVisibleChangeListener(visibleChangeListener_PersonalizedDispatch2);
      object.setLongClickListener(longClickListener_PersonalizedDispatch3);
      object.sensorData = sensorData_ItemSensorData;
      object.setListener(listener_PersonalizedDispatch2);
      return;
    }
    PersonalizedBookGridItemModel that = (PersonalizedBookGridItemModel) previousModel;
    // Null-aware inequality: null against non-null counts as changed, two nulls do not, and two
    // non-null values defer to equals.
    if (item_PersonalizedBookListData != null ? !item_PersonalizedBookListData.equals(that.item_PersonalizedBookListData) : that.item_PersonalizedBookListData != null) {
      object.item = item_PersonalizedBookListData;
    }
    // A listener is reapplied only when one side is null and the other is not; two non-null
    // listeners count as unchanged.
    if ((visibleChangeListener_PersonalizedDispatch2 == null) != (that.visibleChangeListener_PersonalizedDispatch2 == null)) {
      object.setVisibleChangeListener(visibleChangeListener_PersonalizedDispatch2);
    }
    if ((longClickListener_PersonalizedDispatch3 == null) != (that.longClickListener_PersonalizedDispatch3 == null)) {
      object.setLongClickListener(longClickListener_PersonalizedDispatch3);
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      object.sensorData = sensorData_ItemSensorData;
    }
    if ((listener_PersonalizedDispatch2 == null) != (that.listener_PersonalizedDispatch2 == null)) {
      object.setListener(listener_PersonalizedDispatch2);
    }
  }

  // The id overloads, show, hide and spanSizeOverride only call the superclass and return this,
  // typed as EpoxyModel.
  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EpoxyModel id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  // Sets a string id and returns the concrete type, so the model's own setters can follow without
  // a cast.
  public PersonalizedBookGridItemModel withId(String id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  // Restores every field to its initial value and clears the flags, so addTo fails again until
  // item and sensorData are set anew.
  @Override
  public EpoxyModel reset() {
    assignedFlags.clear();
    realPos_Int = 0;
    item_PersonalizedBookListData = null;
    sensorData_ItemSensorData = null;
    visibleChangeListener_PersonalizedDispatch2 = null;
    listener_PersonalizedDispatch2 = null;
    longClickListener_PersonalizedDispatch3 = null;
    super.reset();
    return this;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  // The callback and its sensor data are read from the view, so they are whatever the last bind
  // put there, not necessarily this model's fields.
  @Override
  public void onVisibilityStateChanged(int visibilityState, PersonalizedBookGridItem view) {
    // states 5 and 6 are forwarded to the view's own visibility callback
    switch (visibilityState) {
      case 5: {
        Function2 visibilityCallback;
        if ((visibilityCallback = view.getVisibleChangeListener()) != null) {
          visibilityCallback.invoke(true,
              view.getSensorData());
        }
        break;
      }
      case 6: {
        Function2 visibilityCallback;
        if ((visibilityCallback = view.getVisibleChangeListener()) != null) {
          visibilityCallback.invoke(false,
              view.getSensorData());
        }
        break;
      }
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PersonalizedBookGridItem view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  // Shows realPos, item and sensorData only; listeners are left out.
  @Override
  public String toString() {
    return "PersonalizedBookGridItemModel_{" +
        "realPos_Int=" + realPos_Int +
        ", item_PersonalizedBookListData=" + item_PersonalizedBookListData +
        ", sensorData_ItemSensorData=" + sensorData_ItemSensorData +
        "}" + super.toString();
  }

  // Equal when the superclass agrees, realPos, item and sensorData match, and each listener is
  // null in both models or set in both.
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PersonalizedBookGridItemModel)) return false;
    if (!super.equals(o)) return false;

    PersonalizedBookGridItemModel that = (PersonalizedBookGridItemModel) o;

    if (realPos_Int != that.realPos_Int) return false;
    if (item_PersonalizedBookListData != null ? !item_PersonalizedBookListData.equals(that.item_PersonalizedBookListData) : that.item_PersonalizedBookListData != null) return false;
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) return false;
    if ((visibleChangeListener_PersonalizedDispatch2 == null) != (that.visibleChangeListener_PersonalizedDispatch2 == null)) {
      return false;
    }
    if ((listener_PersonalizedDispatch2 == null) != (that.listener_PersonalizedDispatch2 == null)) {
      return false;
    }
    if ((longClickListener_PersonalizedDispatch3 == null) != (that.longClickListener_PersonalizedDispatch3 == null)) {
      return false;
    }
    return true;
  }

  // The first step folds in realPos; each later field multiplies by 31, and listeners add 1 if set
  // or 0 if null, matching equals. E.g. super hash h and realPos 2 give 28629151·h + 2 after the
  // first step, with int arithmetic wrapping on overflow.
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // 28629151 == 31^5
    result = 28629151 * result + realPos_Int;
    result = 31 * result + (item_PersonalizedBookListData != null ? item_PersonalizedBookListData.hashCode() : 0);
    result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
    result = 31 * result + (visibleChangeListener_PersonalizedDispatch2 != null ? 1 : 0);
    result = 31 * result + (listener_PersonalizedDispatch2 != null ? 1 : 0);
    result = 31 * result + (longClickListener_PersonalizedDispatch3 != null ? 1 : 0);
    return result;
  }

  // Returns the whole span count, so in a grid of 3 spans each item takes all 3 and fills its own
  // row.
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
