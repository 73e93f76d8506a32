/*
 * Describes one full-width MissionToActiveCenterItem row for an Epoxy list whose only state is a
 * MissionSupplier listener. No value is required, so addTo only adds the model and runs the debug
 * validation. bind passes the listener to the view, the two-argument bind does so only when the
 * listener's presence differs from the previous model of this type, and handlePostBind then calls
 * the view's bind. equals, hashCode and the diff all look only at whether a listener exists, not
 * at which one it is.
 */
package app.rewards.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.rewards.epoxy.MissionToActiveCenterItem;

import app.mission.MissionSupplier;

public final class MissionToActiveCenterItemModel
    extends EpoxyModel<MissionToActiveCenterItem>
    implements GeneratedModel<MissionToActiveCenterItem> {

  /**
   * Null by default and after reset. There is no requiredFlags field, since nothing here must be
   * set.
   */
  public MissionSupplier toActiveCenterListener_MissionSupplier;

  public MissionToActiveCenterItemModel() {
  }

  @Override
  public void handlePostBind(MissionToActiveCenterItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called after the listener is assigned, so the view's bind sees it.
    object.bind();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No required-value check follows, unlike the other mission models, so a model with no
    // listener is accepted.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, MissionToActiveCenterItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(MissionToActiveCenterItem object) {
    object.setToActiveCenterListener(toActiveCenterListener_MissionSupplier);
  }

  @Override
  public View buildView(ViewGroup parent) {
    MissionToActiveCenterItem v = new MissionToActiveCenterItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Uses a fixed string id, so every model built this way gets the same id, and two of them in one
   * build would share it.
   */
  public MissionToActiveCenterItemModel withToActiveCenterId() {

    super.id("toActiveCenterItem");
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      MissionToActiveCenterItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MissionToActiveCenterItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(MissionToActiveCenterItem object) {
    super.unbind(object);
    // Removes the listener from the view once it is unbound.
    object.setToActiveCenterListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MissionToActiveCenterItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MissionToActiveCenterItemModel that = (MissionToActiveCenterItemModel) o;
    // listeners are compared only by presence
    if ((toActiveCenterListener_MissionSupplier == null) != (that.toActiveCenterListener_MissionSupplier == null)) {
      return false;
    }
    return true;
  }

  /**
   * With no fields besides the listener, the hash is the scaled base hash, plus 1 when a listener
   * is present. For a base hash h, that gives h*28629151 or h*28629151+1, with int overflow
   * wrapping.
   */
  @Override
  public int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151;
    result = result + (toActiveCenterListener_MissionSupplier != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // No fields are printed; only the base model's text follows the braces.
    return "MissionToActiveCenterItemModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, for example 2 on a two-column grid, so the item fills its row.
    return totalSpanCount;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> reset() {
    // Only the listener is cleared before the base reset, since there are no flags.
    toActiveCenterListener_MissionSupplier = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public MissionToActiveCenterItemModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> layout(int arg0) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<MissionToActiveCenterItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void bind(MissionToActiveCenterItem object, EpoxyModel<?> previousModel) {
    // A previous model of a different type leaves nothing to compare, so the listener is set
    // outright.
    if (!(previousModel instanceof MissionToActiveCenterItemModel)) {
      object.setToActiveCenterListener(toActiveCenterListener_MissionSupplier);
      return;
    }
    MissionToActiveCenterItemModel that = (MissionToActiveCenterItemModel) previousModel;
    // Swapping one non-null supplier for another skips this call, and the view keeps its earlier
    // supplier until a full bind.
    if ((toActiveCenterListener_MissionSupplier == null) != (that.toActiveCenterListener_MissionSupplier == null)) {
      object.setToActiveCenterListener(toActiveCenterListener_MissionSupplier);
    }
  }

  public MissionToActiveCenterItemModel toActiveCenterListener(MissionSupplier toActiveCenterListener) {
    // No flag is set, since the listener is optional, but onMutation still runs before the field
    // changes.
    onMutation();
    this.toActiveCenterListener_MissionSupplier = toActiveCenterListener;
    return this;
  }
}
