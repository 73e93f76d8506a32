/*
 * Describes one full-width MissionDailyGroup row for an Epoxy list, holding a list of child models
 * and a title. Setters mark the value in requiredFlags and call onMutation, and addTo throws
 * unless both the models list and the title were set. Binding copies the stored values onto the
 * view: all at once, or, when the previous model is of this type, only the values that changed.
 * handlePostBind then calls bindGroup, so the view works from values already in place. equals and
 * hashCode use the same two fields, and Epoxy compares models with equals to decide whether to
 * rebind.
 */
package app.rewards.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.rewards.epoxy.MissionDailyGroup;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class MissionDailyGroupModel
    extends EpoxyModel<MissionDailyGroup>
    implements GeneratedModel<MissionDailyGroup> {

  /**
   * Bit 0 marks the models list as set and bit 1 the title. Bit 2 is never set or read here, and
   * reset clears all bits.
   */
  public final BitSet requiredFlags = new BitSet(3);
  public ArrayList models_List;
  public String title_String;

  public MissionDailyGroupModel() {
  }

  @Override
  public void handlePostBind(MissionDailyGroup object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after bind has pushed the models and title, so bindGroup sees the current values. The
    // state check above throws first if the model was altered during the bind.
    object.bindGroup();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The required-value checks run after the model is added, so a missing value throws during the
    // controller's build. For example, calling only title("Daily") fails with the setModels
    // message.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!requiredFlags.get(0)) {
      throw new IllegalStateException("A value is required for setModels");
    }
    if (!requiredFlags.get(1)) {
      throw new IllegalStateException("A value is required for title");
    }
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, MissionDailyGroup object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(MissionDailyGroup object) {
    // This bind always clears the view's daily listener; this model never supplies one.
    object.setDailyListener(null);
    object.setModels(models_List);
    object.title = title_String;
  }

  @Override
  public View buildView(ViewGroup parent) {
    MissionDailyGroup v = new MissionDailyGroup(parent.getContext());
    // Width matches the parent and height wraps the content. getSpanSize also returns the full
    // span, so the row covers a whole grid line.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public MissionDailyGroupModel withId(String id) {

    super.id(id);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      MissionDailyGroup object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MissionDailyGroup object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(MissionDailyGroup object) {
    super.unbind(object);
    object.setDailyListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MissionDailyGroupModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MissionDailyGroupModel that = (MissionDailyGroupModel) o;
    // List equality is element by element. Two different list instances holding equal child models
    // in the same order compare equal, and a null list equals only another null.
    if (models_List != null ? !models_List.equals(that.models_List) : that.models_List != null) {
      return false;
    }
    if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the base hash with the models and title hashes, counting null as 0, so models that
   * are equal under equals hash alike.
   */
  @Override
  public int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151 + (models_List != null ? models_List.hashCode() : 0);
    result = 31 * result + (title_String != null ? title_String.hashCode() : 0);
    return 31 * result;
  }

  @Override
  public String toString() {
    return "MissionDailyGroupModel_{"
        + "models_List=" + models_List
        + ", title_String=" + title_String
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view is built in code by buildView, so any request for a layout resource throws instead.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Accepts null and still sets bit 0, so addTo passes with a null list. onMutation runs before
   * the field is assigned.
   */
  public MissionDailyGroupModel setModels(ArrayList models) {
    requiredFlags.set(0);
    onMutation();
    this.models_List = models;
    return this;
  }

  public MissionDailyGroupModel setTitle(String title) {
    // Unlike setModels, a null title is rejected here before any flag or field changes.
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    requiredFlags.set(1);
    onMutation();
    this.title_String = title;
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> reset() {
    // Flags are cleared along with the values, so a reused model must be given both required
    // values again before addTo.
    requiredFlags.clear();
    models_List = null;
    title_String = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> layout(int arg0) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<MissionDailyGroup> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MissionDailyGroupModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void bind(MissionDailyGroup object, EpoxyModel<?> previousModel) {
    // When the previous model is a different type, the view gets every value, including a cleared
    // listener. Otherwise only a changed list or title is pushed. For example, changing the title
    // from "Today" to "Week" while keeping an equal list skips setModels and leaves the listener
    // untouched.
    if (!(previousModel instanceof MissionDailyGroupModel)) {
      object.setDailyListener(null);
      object.setModels(models_List);
      object.title = title_String;
      return;
    }
    MissionDailyGroupModel that = (MissionDailyGroupModel) previousModel;
    if (models_List != null ? !models_List.equals(that.models_List) : that.models_List != null) {
      object.setModels(models_List);
    }
    if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) {
      object.title = title_String;
    }
  }

  public MissionDailyGroupModel title(String title) {
    return setTitle(title);
  }

  public MissionDailyGroupModel models(List<? extends EpoxyModel<?>> models) {
    // Copies the incoming list into a new ArrayList, so later changes to the caller's list do not
    // alter this model. This overload is the only one whose parameter type restricts the elements
    // to Epoxy models.
    return setModels(new ArrayList(models));
  }
}
