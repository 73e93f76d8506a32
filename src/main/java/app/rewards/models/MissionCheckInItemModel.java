/*
 * Epoxy model for a full-width MissionCheckInItem row built in code, carrying a WelfareSign, a
 * today position and two optional listeners. The setters mark bits in requiredFlags and run
 * Epoxy's mutation check; addTo rejects the model only when sign() was never called, so
 * todayPosition falls back to 0 and the listeners to null. Binding sets the rule listener, the
 * sign, the check-in listener and the today position in that order, skipping unchanged values when
 * a previous model is given. handlePostBind then calls bindSignState() so that it sees all of
 * them, unbind detaches both listeners, and reset restores the defaults.
 */
package app.rewards.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.rewards.epoxy.MissionCheckInItem;

import app.mission.MissionDispatcher;
import app.mission.MissionSupplier;
import app.model.WelfareSign;

import java.util.BitSet;

public final class MissionCheckInItemModel extends EpoxyModel<MissionCheckInItem> implements GeneratedModel<MissionCheckInItem> {

    /**
     * Bit 0 is todayPosition, bit 1 sign, bit 2 checkInListener and bit 3 checkRuleListener; the
     * setters appear out of bit order, and addTo checks only bit 1.
     */
    public final BitSet requiredFlags = new BitSet(4);
    /**
     * This default of 0 is used when todayPosition() is never called, and reset returns to it.
     */
    public int todayPosition = 0;
    public WelfareSign sign;
    public MissionDispatcher checkInListener = null;
    public MissionSupplier checkRuleListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Bit 1 is set by sign(); the position and the listeners are not required.
        if (!requiredFlags.get(1)) {
            throw new IllegalStateException("A value is required for sign");
        }
    }

    @Override
    public void handlePostBind(MissionCheckInItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has applied the sign and todayPosition, so bindSignState works from the
        // current values.
        object.bindSignState();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, MissionCheckInItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(MissionCheckInItem object) {
        object.setCheckRuleListener(checkRuleListener);
        object.sign = sign;
        object.setCheckInListener(checkInListener);
        object.setToDayPosition(todayPosition);
    }

    @Override
    public View buildView(ViewGroup parent) {
        MissionCheckInItem v = new MissionCheckInItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    
    /**
     * Fixed string id, shared by every instance built this way.
     */
    public MissionCheckInItemModel withMissionCheckInId() {
        super.id("missionCheckIn");
        return this;
    }

    
    @Override
    public EpoxyModel<MissionCheckInItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bind(MissionCheckInItem object, EpoxyModel previousModel) {
        // The previous model is of another type, so every value is applied in the same order as
        // the single-argument bind.
        if (!(previousModel instanceof MissionCheckInItemModel)) {
            object.setCheckRuleListener(checkRuleListener);
            object.sign = sign;
            object.setCheckInListener(checkInListener);
            object.setToDayPosition(todayPosition);
            return;
        }


        MissionCheckInItemModel that = (MissionCheckInItemModel) previousModel;
        // Listeners count as changed only between null and non-null; replacing one non-null
        // MissionSupplier with another does not call the setter.
        if ((checkRuleListener == null) != (that.checkRuleListener == null)) {
            object.setCheckRuleListener(checkRuleListener);
        }
        // Null-safe equals check on the sign; when both are null, nothing is written.
        if (sign != null ? !sign.equals(that.sign) : that.sign != null) {
            object.sign = sign;
        }
        if ((checkInListener == null) != (that.checkInListener == null)) {
            object.setCheckInListener(checkInListener);
        }
        // Plain int comparison: a previous 2 and a new 3 call setToDayPosition(3), while 3 and 3
        // skip it.
        if (todayPosition != that.todayPosition) {
            object.setToDayPosition(todayPosition);
        }
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel<MissionCheckInItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public void unbind(MissionCheckInItem object) {
        super.unbind(object);
        // Both listeners are cleared so a recycled view keeps neither; the sign and position stay
        // until the next bind.
        object.setCheckInListener(null);
        object.setCheckRuleListener(null);
    }

    @Override
    public EpoxyModel<MissionCheckInItem> spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public MissionCheckInItemModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<MissionCheckInItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<MissionCheckInItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<MissionCheckInItem> id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public EpoxyModel<MissionCheckInItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<MissionCheckInItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<MissionCheckInItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<MissionCheckInItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<MissionCheckInItem> reset() {
        // All four flags are cleared, so sign() must be called again before addTo accepts a reused
        // model.
        requiredFlags.clear();
        todayPosition = 0;
        sign = null;
        checkInListener = null;
        checkRuleListener = null;

        super.reset();
        return this;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Fills the row: with spanCount 4 the item spans 4.
        return spanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MissionCheckInItemModel that = (MissionCheckInItemModel) o;

        // Compares the position, then the sign, then the listeners by null versus non-null only,
        // matching the diff in bind.
        if (todayPosition != that.todayPosition) return false;
        if (sign != null ? !sign.equals(that.sign) : that.sign != null) return false;
        if ((checkInListener == null) != (that.checkInListener == null)) return false;
        return (checkRuleListener == null) == (that.checkRuleListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // todayPosition enters the hash as its raw int value and each listener adds 1 or 0, which
        // keeps hashCode consistent with equals.
        result = 28629151 * result + todayPosition;
        result = 31 * result + (sign != null ? sign.hashCode() : 0);
        result = 31 * result + (checkInListener != null ? 1 : 0);
        result = 31 * result + (checkRuleListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The listeners are left out of the text.
        return "MissionCheckInItemModel_{" +
                "todayPosition_Int=" + todayPosition +
                ", sign_WelfareSign=" + sign +
                "}" + super.toString();
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MissionCheckInItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MissionCheckInItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

  public MissionCheckInItemModel sign(WelfareSign sign) {
    // Sets bit 1, the only bit addTo requires.
    requiredFlags.set(1);
    onMutation();
    this.sign = sign;
    return this;
  }

  public MissionCheckInItemModel todayPosition(int todayPosition) {
    // Sets bit 0, which addTo does not check; without this call the position stays 0.
    requiredFlags.set(0);
    onMutation();
    this.todayPosition = todayPosition;
    return this;
  }

  public MissionCheckInItemModel checkInListener(MissionDispatcher checkInListener) {
    // Optional, because bit 2 is never checked.
    requiredFlags.set(2);
    onMutation();
    this.checkInListener = checkInListener;
    return this;
  }

  public MissionCheckInItemModel checkRuleListener(MissionSupplier checkRuleListener) {
    // Optional, because bit 3 is never checked.
    requiredFlags.set(3);
    onMutation();
    this.checkRuleListener = checkRuleListener;
    return this;
  }
}
