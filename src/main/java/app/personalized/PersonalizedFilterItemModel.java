/*
 * Epoxy model that builds a PersonalizedFilterItem in code from one BookFilterData and three
 * optional listeners for class, state and sort choices. Every setter calls onMutation first, and
 * filterData also records the single flag addTo requires. bind copies the data and listeners to
 * the view, the overload taking the previous model rewrites only what differs, and handlePostBind
 * then calls the view's bindFilters. unbind drops the listeners, while withPersonalizedFilterId
 * gives each instance the same fixed id.
 */
package app.personalized;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.personalized.PersonalizedDispatch1;
import com.fentalix.app.ui.personalized.epoxy_models.PersonalizedFilterItem;

import app.bookmodel.BookFilterData;

import java.util.BitSet;

/**
 * Epoxy model for a programmatically built {@link PersonalizedFilterItem}.
 */
@SuppressWarnings({"unchecked", "MismatchedQueryAndUpdateOfCollection"})
public final class PersonalizedFilterItemModel extends EpoxyModel<PersonalizedFilterItem> implements GeneratedModel {

  // Only bit 0 is used: filterData sets it, addTo checks it and reset clears it.
  public final BitSet assignedFlags = new BitSet(4);
  public BookFilterData filterData_BookFilterData;
  // Each listener counts in equals, hashCode and the diffing bind only by whether it is null.
  public PersonalizedDispatch1 classListener_PersonalizedDispatch1 = null;
  public PersonalizedDispatch1 stateListener_PersonalizedDispatch1 = null;
  public PersonalizedDispatch1 sortListener_PersonalizedDispatch1 = null;

  public PersonalizedFilterItemModel() {
  }

  // Sets the flag even for a null argument, so a null filterData still passes addTo.
  public PersonalizedFilterItemModel filterData(BookFilterData filterData) {
    assignedFlags.set(0);
    onMutation();
    this.filterData_BookFilterData = filterData;
    return this;
  }

  // The listener setters record no flag; an unset listener stays null, and the view receives null
  // for it.
  public PersonalizedFilterItemModel classListener(PersonalizedDispatch1 classListener) {
    onMutation();
    this.classListener_PersonalizedDispatch1 = classListener;
    return this;
  }

  public PersonalizedFilterItemModel stateListener(PersonalizedDispatch1 stateListener) {
    onMutation();
    this.stateListener_PersonalizedDispatch1 = stateListener;
    return this;
  }

  public PersonalizedFilterItemModel sortListener(PersonalizedDispatch1 sortListener) {
    onMutation();
    this.sortListener_PersonalizedDispatch1 = sortListener;
    return this;
  }

  // Runs after bind: throws if the model changed during binding, then calls bindFilters so the
  // view acts on the filterData and listeners just assigned.
  @Override
  public void handlePostBind(Object o, int position) {
    PersonalizedFilterItem object = (PersonalizedFilterItem) o;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindFilters();
  }

  // Registers with the controller first, then throws IllegalStateException if filterData was never
  // set.
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for filterData");
    }

  }

  // Throws if the model was mutated between being added and being bound.
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object o, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  // Full bind with no previous model: filterData is written to the view's field, and each listener
  // goes through its setter.
  @Override
  public void bind(PersonalizedFilterItem object) {
    object.filterData = filterData_BookFilterData;
    object.setSortListener(sortListener_PersonalizedDispatch1);
    object.setStateListener(stateListener_PersonalizedDispatch1);
    object.setClassListener(classListener_PersonalizedDispatch1);
  }

  // Creates the view in code at full width and wrap-content height; layout and getDefaultLayout
  // throw because no layout resource is used.
  @Override
  public View buildView(ViewGroup parent) {
    PersonalizedFilterItem v_ = new PersonalizedFilterItem(parent.getContext());
    v_.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v_;
  }

  // Removes the listeners so the recycled view holds no callbacks from this model; filterData
  // stays until the next bind.
  @Override
  public void unbind(PersonalizedFilterItem object) {
    super.unbind(object);
    object.setClassListener(null);
    object.setStateListener(null);
    object.setSortListener(null);
  }

  // Partial bind against the model last shown in this view: another model type gets the full copy.
  // Otherwise filterData is reassigned only when not equal, and a listener only when its null-ness
  // differs, e.g. the previous sort listener is null and the new one is set.
  @Override
  public void bind(PersonalizedFilterItem object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof PersonalizedFilterItemModel)) {
      object.filterData = filterData_BookFilterData;
      object.setSortListener(sortListener_PersonalizedDispatch1);
      object.setStateListener(stateListener_PersonalizedDispatch1);
      object.setClassListener(classListener_PersonalizedDispatch1);
      return;
    }
    PersonalizedFilterItemModel that = (PersonalizedFilterItemModel) previousModel;
    if (filterData_BookFilterData != null ? !filterData_BookFilterData.equals(that.filterData_BookFilterData) : that.filterData_BookFilterData != null) {
      object.filterData = filterData_BookFilterData;
    }
    if ((sortListener_PersonalizedDispatch1 == null) != (that.sortListener_PersonalizedDispatch1 == null)) {
      object.setSortListener(sortListener_PersonalizedDispatch1);
    }
    if ((stateListener_PersonalizedDispatch1 == null) != (that.stateListener_PersonalizedDispatch1 == null)) {
      object.setStateListener(stateListener_PersonalizedDispatch1);
    }
    if ((classListener_PersonalizedDispatch1 == null) != (that.classListener_PersonalizedDispatch1 == null)) {
      object.setClassListener(classListener_PersonalizedDispatch1);
    }
  }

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

  // Uses one fixed string as the id, so every instance built this way shares it and Epoxy's
  // diffing sees them as the same item.
  public PersonalizedFilterItemModel withPersonalizedFilterId() {
    super.id("personalizedFilterItem");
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

  // Restores all fields to null and clears the flag, so addTo fails again until filterData is set
  // anew.
  @Override
  public EpoxyModel reset() {
    assignedFlags.clear();
    filterData_BookFilterData = null;
    classListener_PersonalizedDispatch1 = null;
    stateListener_PersonalizedDispatch1 = null;
    sortListener_PersonalizedDispatch1 = null;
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

  // Unlike the book grid model, no visibility state is forwarded to the view; both visibility
  // hooks only call the superclass.
  @Override
  public void onVisibilityStateChanged(int visibilityState, PersonalizedFilterItem view) {
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PersonalizedFilterItem view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  // Includes only filterData; listeners are left out.
  @Override
  public String toString() {
    return "PersonalizedFilterItemModel_{" +
        "filterData_BookFilterData=" + filterData_BookFilterData +
        "}" + super.toString();
  }

  // Equal when the superclass agrees, filterData matches by equals or both are null, and each
  // listener is null in both or set in both.
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PersonalizedFilterItemModel)) return false;
    if (!super.equals(o)) return false;

    PersonalizedFilterItemModel that = (PersonalizedFilterItemModel) o;

    if (filterData_BookFilterData != null ? !filterData_BookFilterData.equals(that.filterData_BookFilterData) : that.filterData_BookFilterData != null) return false;
    if ((classListener_PersonalizedDispatch1 == null) != (that.classListener_PersonalizedDispatch1 == null)) {
      return false;
    }
    if ((stateListener_PersonalizedDispatch1 == null) != (that.stateListener_PersonalizedDispatch1 == null)) {
      return false;
    }
    if ((sortListener_PersonalizedDispatch1 == null) != (that.sortListener_PersonalizedDispatch1 == null)) {
      return false;
    }
    return true;
  }

  // Listeners add 1 when set and 0 when null, matching equals. E.g. with super hash h, null
  // filterData and only the class listener set, the steps give 31^5·h, 31^6·h + 1, 31^7·h + 31 and
  // finally 31^8·h + 961, wrapping on int overflow.
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // 28629151 == 31^5
    result = 28629151 * result + (filterData_BookFilterData != null ? filterData_BookFilterData.hashCode() : 0);
    result = 31 * result + (classListener_PersonalizedDispatch1 != null ? 1 : 0);
    result = 31 * result + (stateListener_PersonalizedDispatch1 != null ? 1 : 0);
    result = 31 * result + (sortListener_PersonalizedDispatch1 != null ? 1 : 0);
    return result;
  }

  // Takes every span, so in a grid the filter row spans the full width.
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
