/*
 * Builds a tag chip row for an Epoxy list without a layout resource. buildView creates a
 * DetailTagItem in code, bind hands it the listener and the tag text, and handlePostBind then
 * calls setupClick on the view after every bind. A tag must be set before the model is added to a
 * controller, and bit 0 of setFlags tracks this; the listener is optional. Equality, hashing and
 * the partial bind compare the tag by value but the listener only by whether it is null. unbind
 * clears the view's listener so a recycled view does not keep it.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTagItem;

import java.util.BitSet;

public final class DetailTagItemModel extends EpoxyModel<DetailTagItem> implements GeneratedModel<DetailTagItem> {
  /**
   * Bit 0 is set by tag(), checked by addTo and cleared by reset.
   */
  public final BitSet setFlags = new BitSet(2);

  public String tag;

  /**
   * Optional one-argument callback handed to the view; null means the view gets none.
   */
  public kotlin.jvm.functions.Function1 listener = null;

  public DetailTagItemModel() {
  }

  /**
   * Register this model in the controller so it gets added to the RecyclerView.
   */
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check follows the add, so a model that never had tag() called fails with
    // IllegalStateException. tag(null) still sets the bit, so that model passes and bindTag later
    // receives null.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for tag");
    }
  }

  @Override
  public final void handlePostBind(final DetailTagItem object, final int position) {
    final DetailTagItem preBindView = (DetailTagItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after bind has assigned the listener, so setupClick works on a view whose listener is
    // already current.
    preBindView.setupClick();
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, DetailTagItem object, final int position) {
    final DetailTagItem bdetailpopmenuitem = (DetailTagItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public final DetailTagItemModel withId(String id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof DetailTagItemModel) {
      boolean superEqual = super.equals(other);
      if (!superEqual) {
        return false;
      }
      DetailTagItemModel that = (DetailTagItemModel) other;
      // Null-safe value comparison: two null tags match, but a null tag and a non-null tag do not.
      if (this.tag == null ? that.tag != null : !this.tag.equals(that.tag)) {
        return false;
      }
      // Only presence is compared. For example, two models with tag "x" and different non-null
      // listeners are equal.
      if ((this.listener == null) != (that.listener == null)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode() * 923521;
    result = 31 * result + (this.tag != null ? this.tag.hashCode() : 0);
    // Mirrors equals: the listener adds 1 when present and 0 when absent, so hash and equals stay
    // consistent.
    result = 31 * result + (this.listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DetailTagItemModel_{"
        + "tag_String=" + tag + ""
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // No layout resource exists for this view, so both this method and layout() below throw
    // UnsupportedOperationException; buildView supplies the view instead.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public EpoxyModel<DetailTagItem> id(long id) {
    super.id(id);
    return this;
  }

  public EpoxyModel<DetailTagItem> id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  public EpoxyModel<DetailTagItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  public EpoxyModel<DetailTagItem> id(CharSequence charSequence, long id) {
    super.id(charSequence, id);
    return this;
  }

  public EpoxyModel<DetailTagItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  public EpoxyModel<DetailTagItem> id(Number[] others) {
    super.id(others);
    return this;
  }

  @Override
  public EpoxyModel<DetailTagItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<DetailTagItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<DetailTagItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<DetailTagItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<DetailTagItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(DetailTagItem chapterItem) {
    super.unbind(chapterItem);
    // Detaches the callback so a recycled view cannot fire this model's listener.
    chapterItem.setListener(null);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailTagItem dataBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailTagItem dataBindingHolder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public EpoxyModel<DetailTagItem> reset() {
    // The flag and fields are cleared before the base reset, so a reused model needs tag() called
    // again before the next addTo.
    this.setFlags.clear();
    this.tag = null;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public void bind(final DetailTagItem bdetailpopmenuitem) {
    bdetailpopmenuitem.setListener(listener);
    bdetailpopmenuitem.bindTag(tag);
  }

  @Override
  public void bind(final DetailTagItem bdetailpopmenuitem,
      EpoxyModel<?> previousModel) {
    // A previous model of another class gives nothing to compare against, so the full bind runs.
    if (!(previousModel instanceof DetailTagItemModel)) {
      bind(bdetailpopmenuitem);
      return;
    }
    DetailTagItemModel that = (DetailTagItemModel) previousModel;
    // The listener is passed on only when its presence flips, for example from null to non-null. A
    // swap between two non-null listeners leaves the view's current one in place.
    if ((this.listener == null) != (that.listener == null)) {
      bdetailpopmenuitem.setListener(listener);
    }
    // The tag is rebound only when it differs by value, for example "a" to "b" or "a" to null.
    if (this.tag != null ? !this.tag.equals(that.tag) : that.tag != null) {
      bdetailpopmenuitem.bindTag(tag);
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailTagItem detailTagItem = new DetailTagItem(parent.getContext());
    // Wrap-content in both directions, using margin-capable layout params.
    detailTagItem.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return detailTagItem;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans every column, for example 4 in a four-column grid, unless a span override was set.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

    // Property setters that the Kotlin DSL calls.
    public final DetailTagItemModel tag(String value) {
        // onMutation lets Epoxy reject a change to a model that was already added; the flag is set
        // even when value is null.
        onMutation();
        setFlags.set(0);
        this.tag = value;
        return this;
    }

    public final DetailTagItemModel listener(kotlin.jvm.functions.Function1 value) {
        onMutation();
        this.listener = value;
        return this;
    }
}
