/*
 * Describes one full-width MissionPointWallItem row for an Epoxy list, holding a PointWall, a
 * position number and a MissionDispatcher listener. Setters mark bits in requiredFlags and call
 * onMutation, and addTo throws unless pointWall was set. bind hands the listener and the PointWall
 * to the view. The two-argument bind does so only for values that changed against a previous model
 * of this type, and handlePostBind then calls the view's bind. realPos takes part in equals,
 * hashCode and toString, but no bind path writes it to the view.
 */
package app.rewards.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.rewards.epoxy.MissionPointWallItem;

import java.util.BitSet;

import app.mission.MissionDispatcher;
import app.model.PointWall;

public final class MissionPointWallItemModel
    extends EpoxyModel<MissionPointWallItem>
    implements GeneratedModel<MissionPointWallItem> {

  /**
   * Bit 0 is set by realPos, bit 1 by pointWall and bit 2 by the listener setter. Only bit 1 is
   * checked.
   */
  public final BitSet requiredFlags = new BitSet(3);
  /**
   * Defaults to 0 and affects only equality, hashing and the text form.
   */
  public int realPos_Int = 0;
  public PointWall pointWall_PointWall;
  public MissionDispatcher pointWallListener_MissionDispatcher = null;

  public MissionPointWallItemModel() {
  }

  @Override
  public void handlePostBind(MissionPointWallItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after the listener and the PointWall are set, so the view's bind works with the current
    // values.
    object.bind();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Passing a null PointWall to pointWall still sets bit 1, so it passes this check.
    if (!requiredFlags.get(1)) {
      throw new IllegalStateException("A value is required for pointWall");
    }
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, MissionPointWallItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(MissionPointWallItem object) {
    // The listener goes first, then the PointWall field, in the same order as the two-argument
    // bind.
    object.setPointWallListener(pointWallListener_MissionDispatcher);
    object.pointWall = pointWall_PointWall;
  }

  @Override
  public View buildView(ViewGroup parent) {
    MissionPointWallItem v = new MissionPointWallItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public MissionPointWallItemModel withId(String id) {

    super.id(id);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      MissionPointWallItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MissionPointWallItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(MissionPointWallItem object) {
    super.unbind(object);
    // After unbinding, the view keeps no reference to this model's dispatcher.
    object.setPointWallListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MissionPointWallItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MissionPointWallItemModel that = (MissionPointWallItemModel) o;
    // Two models that differ only in realPos compare unequal.
    if (realPos_Int != that.realPos_Int) {
      return false;
    }
    if (pointWall_PointWall != null ? !pointWall_PointWall.equals(that.pointWall_PointWall) : that.pointWall_PointWall != null) {
      return false;
    }
    // listeners are compared only by presence
    if ((pointWallListener_MissionDispatcher == null) != (that.pointWallListener_MissionDispatcher == null)) {
      return false;
    }
    return true;
  }

  /**
   * realPos is added directly to the scaled base hash; for example, a realPos of 2 adds 2. The
   * PointWall and listener terms are then folded in, each with a factor of 31.
   */
  @Override
  public int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151 + realPos_Int;
    result = 31 * result + (pointWall_PointWall != null ? pointWall_PointWall.hashCode() : 0);
    result = 31 * result + (pointWallListener_MissionDispatcher != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MissionPointWallItemModel_{"
        + "realPos_Int=" + realPos_Int
        + ", pointWall_PointWall=" + pointWall_PointWall
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Views come only from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> reset() {
    // All three fields return to their declared defaults, and the flags clear, so pointWall must
    // be set again before addTo.
    requiredFlags.clear();
    realPos_Int = 0;
    pointWall_PointWall = null;
    pointWallListener_MissionDispatcher = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> layout(int arg0) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<MissionPointWallItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MissionPointWallItemModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<MissionPointWallItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void bind(MissionPointWallItem object, EpoxyModel<?> previousModel) {
    // A previous model of another type gives nothing to compare, so both fields are written.
    if (!(previousModel instanceof MissionPointWallItemModel)) {
      object.setPointWallListener(pointWallListener_MissionDispatcher);
      object.pointWall = pointWall_PointWall;
      return;
    }
    MissionPointWallItemModel that = (MissionPointWallItemModel) previousModel;
    // Only a switch between a null and a non-null listener is pushed. A different non-null
    // dispatcher leaves the view's earlier one in place.
    if ((pointWallListener_MissionDispatcher == null) != (that.pointWallListener_MissionDispatcher == null)) {
      object.setPointWallListener(pointWallListener_MissionDispatcher);
    }
    // PointWall is compared with equals, so an equal but distinct instance is not reassigned.
    if (pointWall_PointWall != null ? !pointWall_PointWall.equals(that.pointWall_PointWall) : that.pointWall_PointWall != null) {
      object.pointWall = pointWall_PointWall;
    }
    if (realPos_Int != that.realPos_Int) {
      object.getClass();
    }
  }

  /**
   * Any int is accepted, including negative values. It sets bit 0, which addTo does not check.
   */
  public MissionPointWallItemModel realPos(int realPos) {
    requiredFlags.set(0);
    onMutation();
    this.realPos_Int = realPos;
    return this;
  }

  public MissionPointWallItemModel pointWall(PointWall pointWall) {
    requiredFlags.set(1);
    onMutation();
    this.pointWall_PointWall = pointWall;
    return this;
  }

  /**
   * Null is accepted; it reaches the view on the next full bind, or when the previous model had a
   * listener.
   */
  public MissionPointWallItemModel pointWallListener(MissionDispatcher pointWallListener) {
    requiredFlags.set(2);
    onMutation();
    this.pointWallListener_MissionDispatcher = pointWallListener;
    return this;
  }
}
