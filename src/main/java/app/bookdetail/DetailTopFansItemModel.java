/*
 * Builds the top-fans row of an Epoxy list in code and keeps its view in step with a
 * RewardTopThree value and two no-argument callbacks. bind assigns both callbacks and the
 * rewardTopThree field on the DetailTopFansItem. handlePostBind then calls bindData, so the view
 * renders from values that are already assigned. equals, hashCode and the partial bind compare
 * rewardTopThree by value but the callbacks only by presence. unbind clears both callbacks from
 * the view, and TopFansClickListener reads those callbacks back from the same view type when
 * clicked.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTopFansItem;

import java.util.BitSet;

import app.model.RewardTopThree;

/**
 * Top fans row built in code. rewardTopThree is required, and both kotlin.jvm.functions.Function0 callbacks are
 * optional.
 */
public final class DetailTopFansItemModel extends EpoxyModel<DetailTopFansItem> implements GeneratedModel<DetailTopFansItem> {
  /**
   * Bit 0 marks that rewardTopThree() was called; addTo checks it and reset clears it.
   */
  public final BitSet setFlags = new BitSet(3);

  public RewardTopThree rewardTopThree;

  /**
   * Optional callback passed to the view's send-gift slot; null leaves the slot empty.
   */
  public kotlin.jvm.functions.Function0 sendGiftListener = null;

  public kotlin.jvm.functions.Function0 lookTopFansListener = null;

  public DetailTopFansItemModel() {
  }

  /**
   * Register this model in the controller so it gets added to the RecyclerView.
   */
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Runs after the add, so a missing value fails here. rewardTopThree(null) still sets the bit,
    // which lets a null reach the view.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for rewardTopThree");
    }
  }

  @Override
  public final void handlePostBind(final DetailTopFansItem object, final int position) {
    final DetailTopFansItem bdetailpopmenuitem = (DetailTopFansItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called after every full or partial bind, so the view re-renders even when the partial bind
    // left rewardTopThree untouched.
    bdetailpopmenuitem.bindData();
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, DetailTopFansItem object, final int position) {
    final DetailTopFansItem bdetailpopmenuitem = (DetailTopFansItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public final DetailTopFansItemModel withId() {
    // A fixed string id, shared by every model built through withId().
    super.id("detailTopFansItem");
    return this;
  }

  public final DetailTopFansItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof DetailTopFansItemModel) {
      boolean superEqual = super.equals(other);
      if (!superEqual) {
        return false;
      }
      DetailTopFansItemModel that = (DetailTopFansItemModel) other;
      // Compared with RewardTopThree.equals in a null-safe way: two nulls match.
      if (this.rewardTopThree == null ? that.rewardTopThree != null : !this.rewardTopThree.equals(that.rewardTopThree)) {
        return false;
      }
      // Callbacks count only by presence. Two models with equal data and different non-null
      // callbacks are equal.
      if ((this.sendGiftListener == null) != (that.sendGiftListener == null)) {
        return false;
      }
      if ((this.lookTopFansListener == null) != (that.lookTopFansListener == null)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode() * 923521;
    result = 31 * result + (this.rewardTopThree != null ? this.rewardTopThree.hashCode() : 0);
    result = 31 * result + (this.sendGiftListener != null ? 1 : 0);
    // Each callback adds 1 when present and 0 when absent, keeping the hash consistent with
    // equals.
    result = 31 * result + (this.lookTopFansListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DetailTopFansItemModel_{"
        + "rewardTopThree_RewardTopThree=" + rewardTopThree + ""
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // No layout resource exists; buildView creates the view, and layout() below throws as well.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public EpoxyModel<DetailTopFansItem> id(long id) {
    super.id(id);
    return this;
  }

  public EpoxyModel<DetailTopFansItem> id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  public EpoxyModel<DetailTopFansItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  public EpoxyModel<DetailTopFansItem> id(CharSequence charSequence, long id) {
    super.id(charSequence, id);
    return this;
  }

  public EpoxyModel<DetailTopFansItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  public EpoxyModel<DetailTopFansItem> id(Number[] others) {
    super.id(others);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<DetailTopFansItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(DetailTopFansItem chapterItem) {
    super.unbind(chapterItem);
    // Both callbacks are cleared so a recycled view cannot invoke this model's handlers.
    chapterItem.setListenerSendGift(null);
    chapterItem.setListenerLookTopFans(null);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailTopFansItem dataBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailTopFansItem dataBindingHolder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public EpoxyModel<DetailTopFansItem> reset() {
    // Every field, including the required flag, returns to its unset state before the base reset.
    this.setFlags.clear();
    this.rewardTopThree = null;
    this.sendGiftListener = null;
    this.lookTopFansListener = null;
    super.reset();
    return this;
  }

  @Override
  public void bind(final DetailTopFansItem bdetailpopmenuitem) {
    bdetailpopmenuitem.setListenerSendGift(sendGiftListener);
    bdetailpopmenuitem.setListenerLookTopFans(lookTopFansListener);
    // Only stores the value on the view; rendering follows in handlePostBind through bindData.
    bdetailpopmenuitem.rewardTopThree = rewardTopThree;
  }

  @Override
  public void bind(final DetailTopFansItem bdetailpopmenuitem,
      EpoxyModel<?> previousModel) {
    // A previous model of another class cannot be compared, so the full bind runs.
    if (!(previousModel instanceof DetailTopFansItemModel)) {
      bind(bdetailpopmenuitem);
      return;
    }
    DetailTopFansItemModel that = (DetailTopFansItemModel) previousModel;
    // Each callback is reassigned only when its presence flips. Swapping one non-null callback for
    // another leaves the view's current one.
    if ((this.sendGiftListener == null) != (that.sendGiftListener == null)) {
      bdetailpopmenuitem.setListenerSendGift(sendGiftListener);
    }
    if ((this.lookTopFansListener == null) != (that.lookTopFansListener == null)) {
      bdetailpopmenuitem.setListenerLookTopFans(lookTopFansListener);
    }
    // Assigned only when the value differs, for example null to a value, or one value to an
    // unequal one.
    if (this.rewardTopThree != null ? !this.rewardTopThree.equals(that.rewardTopThree) : that.rewardTopThree != null) {
      bdetailpopmenuitem.rewardTopThree = rewardTopThree;
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailTopFansItem detailTopFansItem = new DetailTopFansItem(parent.getContext());
    // Full width with wrap-content height.
    detailTopFansItem.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return detailTopFansItem;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every column of the grid, for example 3 of 3.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

    // Property setters that the Kotlin DSL calls.
    public final DetailTopFansItemModel rewardTopThree(RewardTopThree value) {
        // onMutation comes first so Epoxy can refuse a change to a model that was already added.
        onMutation();
        setFlags.set(0);
        this.rewardTopThree = value;
        return this;
    }

    /**
     * Optional, so no flag is set and null is accepted.
     */
    public final DetailTopFansItemModel sendGiftListener(kotlin.jvm.functions.Function0 value) {
        onMutation();
        this.sendGiftListener = value;
        return this;
    }

    public final DetailTopFansItemModel lookTopFansListener(kotlin.jvm.functions.Function0 value) {
        onMutation();
        this.lookTopFansListener = value;
        return this;
    }
}
