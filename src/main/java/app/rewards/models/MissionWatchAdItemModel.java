/*
 * Epoxy model that builds a MissionWatchAdItem in code and hands it an AdConfig. The ad setter
 * records in a one-bit set that a value was given, and addTo refuses any model without it. Binding
 * copies ad into the view. The pre- and post-bind hooks check that the model was not changed after
 * being added, and the post-bind hook then runs the view's own bind. Equality and hashing add ad
 * on top of the Epoxy base state, which Epoxy uses to diff models.
 */
package app.rewards.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.rewards.epoxy.MissionWatchAdItem;

import app.ads.AdConfig;

import java.util.BitSet;

/**
 * Epoxy model for {@link MissionWatchAdItem}.
 *
 * <p>The only input is the {@link AdConfig}.
 */
public final class MissionWatchAdItemModel extends EpoxyModel implements GeneratedModel {

  /**
   * Bit 0 is set by ad(...) and cleared by reset. A null ad still counts as assigned.
   */
  public final BitSet assignedFields = new BitSet(1);

  public AdConfig ad;

  public MissionWatchAdItemModel() {}

  @Override
  public final void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
    // The check runs after the model has already been passed to the controller by the calls above.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for ad");
    }
  }

  @Override
  public final View buildView(ViewGroup parent) {
    MissionWatchAdItem view = new MissionWatchAdItem(parent.getContext());
    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
    return view;
  }

  @Override()
  public final void bind(Object objectToBind) {
    ((MissionWatchAdItem) objectToBind).ad = ad;
  }

  @Override()
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object objectToBind, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override()
  public final void handlePostBind(Object objectToBind, int position) {
    MissionWatchAdItem castedView = (MissionWatchAdItem)objectToBind;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // The view's own bind runs only after ad has been copied in by one of the bind overloads.
    castedView.bind();
  }

  @Override
  public final void bind(Object objectToBind, EpoxyModel previousModel) {
    MissionWatchAdItem castedView = (MissionWatchAdItem)objectToBind;
    // A previous model of another type offers no state to compare, so ad is always set.
    if (!(previousModel instanceof MissionWatchAdItemModel)) {
      castedView.ad = ad;
      return;
    }
    MissionWatchAdItemModel that = (MissionWatchAdItemModel) previousModel;
    // Null-safe comparison: ad is reassigned only when it changed, and an equal AdConfig leaves
    // the view untouched.
    if (ad != null ? !ad.equals(that.ad) : that.ad != null) {
      castedView.ad = ad;
    }
  }

  @Override
  public final void unbind(Object objectToUnbind) {
    MissionWatchAdItem castedView = (MissionWatchAdItem)objectToUnbind;
    super.unbind(castedView);
  }

  @Override
  public final int getDefaultLayout() {
    // Views come only from buildView, so layout resources are rejected here and in layout.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public final EpoxyModel reset() {
    // Also clears the assigned flag, so the model needs a new ad before the next addTo.
    assignedFields.clear();
    ad = null;
    super.reset();
    return this;
  }

  public final void setStringId(String id) {
    // The base id call changes this model in place, and its return value is not used.
    super.id(id);
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning totalSpanCount makes the item fill a whole row in a grid.
    return totalSpanCount;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {return true;}
    if (!(o instanceof MissionWatchAdItemModel)) {return false;}
    // Base equality covers the id and other Epoxy state before ad is compared.
    if (!super.equals(o)) {return false;}
    MissionWatchAdItemModel that = (MissionWatchAdItemModel) o;
    if (ad != null ? !ad.equals(that.ad) : that.ad != null) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the base hash with the ad hash; a null ad contributes 0.
    int result = super.hashCode() * 28629151;
    result = result + (ad != null ? ad.hashCode() : 0);
    return result;
  }

  @Override
  public final int getViewType() { return 0; }

  @Override
  public final EpoxyModel hide() {
    super.hide();
    return this;
  }

  /**
   * This and the following id, show, hide and span overloads only delegate to the base class and
   * return this for chaining.
   */
  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel id(Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final MissionWatchAdItemModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
    // The view is cast to MissionWatchAdItem, and any other view type throws ClassCastException.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (MissionWatchAdItem) view);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object view) {
    super.onVisibilityStateChanged(visibilityState, (MissionWatchAdItem) view);
  }

  @Override
  public final EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override()
  public final String toString() {
    return "MissionWatchAdItemModel_{" +
        "ad_AdConfig=" + ad +
        "}" + super.toString();
  }

  /**
   * Sets the assigned bit before storing the value, so addTo accepts the model afterwards.
   * onMutation lets Epoxy detect a change made after the model was added.
   */
  public MissionWatchAdItemModel ad(AdConfig ad) {
    assignedFields.set(0);
    onMutation();
    this.ad = ad;
    return this;
  }
}
