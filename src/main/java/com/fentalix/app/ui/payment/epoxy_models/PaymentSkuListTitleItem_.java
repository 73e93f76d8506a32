/*
 * Builder-style Epoxy model for the payment SKU list title row, adding two pieces of state to
 * PaymentSkuListTitleItem: upCount and topUpFirst. The overrides return this class so chained
 * calls keep the subtype. At add time and around each bind, Epoxy compares the model's hash with
 * the value recorded when it was added, so both fields take part in equals and hashCode and must
 * not change once the model is in a controller.
 */
package com.fentalix.app.ui.payment.epoxy_models;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

/**
 * Model for the partial implementation of {@link PaymentSkuListTitleItem}
 */
public class PaymentSkuListTitleItem_ extends PaymentSkuListTitleItem
    implements GeneratedModel {

  public PaymentSkuListTitleItem_() {
    super();
  }

  @Override
  public void handlePostBind(Object object, int position) {
    // Throws if the bind itself changed a field that hashCode covers.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state after it is added, giving the pre-bind and post-bind checks their
    // baseline.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The String goes to the CharSequence id overload, so a string id hashes exactly as id(key)
   * would.
   */
  public PaymentSkuListTitleItem_ withId(String id) {
    super.id(id);
    return this;
  }

  public PaymentSkuListTitleItem_ withSpanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Each id overload only narrows the return type so chaining continues; the parent computes the
   * id.
   */
  @Override
  public PaymentSkuListTitleItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PaymentSkuListTitleItem_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Inflated unless layout(int) sets another resource.
    return R.layout.payment_item_sku_list_title;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, @NonNull ViewBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalViewHeight, int totalViewWidth, @NonNull ViewBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  public void unbind(@NonNull ViewBindingHolder object) {
    super.unbind(object);
  }

  @Override
  public PaymentSkuListTitleItem_ reset() {
    // Both fields are restored to their defaults before the base reset, so a recycled model equals
    // a freshly built one.
    upCount = 0;
    topUpFirst = false;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PaymentSkuListTitleItem_)) {
      return false;
    }
    // The base comparison covers the id, layout and visibility state; only a match there reaches
    // the field checks.
    if (!super.equals(o)) {
      return false;
    }
    PaymentSkuListTitleItem_ that = (PaymentSkuListTitleItem_) o;
    if (upCount != that.upCount) {
      return false;
    }
    if (topUpFirst != that.topUpFirst) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With upCount 3, topUpFirst true and a base hash h, the result is (28629151 * h + 3) * 31 +
    // 1; int overflow simply wraps.
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + upCount;
    result = 31 * result + (topUpFirst ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The labels "upPercent" and "first" print the upCount and topUpFirst values.
    return "PaymentSkuListTitleItem_{"
        + "upPercent=" + upCount
        + ", first=" + topUpFirst
        + "}"
        + super.toString();
  }
}
