/*
 * Epoxy model for the tips item of the book detail list. It fixes the layout to
 * book_detail_item_top_content_tips and adds a chainable listener setter. It also overrides the
 * chainable base setters so each one returns this same instance. Equality and hash code combine
 * the base model's values with the listener, and Epoxy uses them for diffing and for its state
 * checks. The checks run in order: when the model is added to a controller, then before bind, then
 * after bind. So the listener must be set before addTo and left alone afterwards.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models;

import android.annotation.SuppressLint;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

@SuppressLint("NonConstantResourceId")
public class DetailTopTips_ extends DetailTopTips implements GeneratedModel {

  /**
   * hasUser is handed to the base constructor unchanged.
   */
  public DetailTopTips_(boolean hasUser) {
    super(hasUser);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The base addTo registers the model first. addWithDebugValidation then records its state, so
    // the bind-time checks can detect a later change.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Every instance set up this way shares the single fixed id "detailTopTips".
   */
  public final DetailTopTips_ useDefaultId() {
    super.id("detailTopTips");
    return this;
  }

  // Runs before binding.
  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object boundObject, int position) {
    // Compares the current hash code with the one recorded at addTo. A listener set in between
    // makes them differ and raises this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  // Runs after binding.
  @Override
  public final void handlePostBind(Object boundObject, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void unbind(ViewBindingHolder holder) {
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) holder);
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.book_detail_item_top_content_tips;
  }

  public final DetailTopTips_ withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public final String toString() {
    // The generated part has no fields of its own to print, so the braces stay empty and the base
    // description follows.
    return "DetailTopTips_{"
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailTopTips_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DetailTopTips_ that = (DetailTopTips_) o;
    // Null-safe comparison: two null listeners count as equal, but one null and one set do not.
    // Lambdas compare by identity, so passing a new lambda on each build makes the model differ
    // and be rebound.
    if (getListener() != null ? !getListener().equals(that.getListener()) : that.getListener() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Base hash times a fixed multiplier, plus the listener's hash or 0 when null. Any change to
    // the listener therefore changes the value the validation checks compare.
    int result = super.hashCode() * 28629151;
    kotlin.jvm.functions.Function0<Object> current = getListener();
    return result + (current != null ? current.hashCode() : 0);
  }

  @Override
  public final EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel id(Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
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
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public final EpoxyModel reset() {
    // The listener is cleared before the base reset, so no old handler stays attached when the
    // model is reused.
    setListener(null);
    super.reset();
    return this;
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  // Property setter that the Kotlin DSL calls.
  public final DetailTopTips_ listener(kotlin.jvm.functions.Function0<Object> value) {
    // onMutation must come before the write. It lets Epoxy reject a change to a model already
    // added to a controller, instead of the change surfacing later at bind.
    onMutation();
    setListener(value);
    return this;
  }
}
