/*
 * Builds a full-width title row for an Epoxy list in code. buildView creates a DetailTitleItem
 * with match-parent width, and bind passes the title string to bindTitle. The title is required:
 * bit 0 of setFlags tracks it, and addTo throws if it was never set. When rebinding against an
 * earlier model of this class, the view is updated only if the title differs by value. equals and
 * hashCode both include the title, so the bind hooks can detect a title that changed after the
 * model was added.
 */
package app.bookdetail;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTitleItem;

import java.util.BitSet;

public final class DetailTitleItemModel extends EpoxyModel<DetailTitleItem> implements GeneratedModel<DetailTitleItem> {
  /**
   * A single bit recording that title() was called; reset clears it.
   */
  public final BitSet setFlags = new BitSet(1);

  public String title;

  public DetailTitleItemModel() {
  }

  /**
   * Register this model in the controller so it gets added to the RecyclerView.
   */
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checked after the add. A model without title() fails with IllegalStateException, while
    // title(null) passes and binds null.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for title");
    }
  }

  @Override
  public final void handlePostBind(final DetailTitleItem object, final int position) {
    final DetailTitleItem bdetailchapterinfoitem = (DetailTitleItem) object;
    // Throws if the title or base state was altered during the bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, DetailTitleItem object, final int position) {
    final DetailTitleItem bdetailpopmenuitem = (DetailTitleItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public final DetailTitleItemModel withId() {
    // A fixed string id, so every model built through withId() shares it within one build.
    super.id("detailTitleItem 2");
    return this;
  }

  public final DetailTitleItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // The callback stored here replaces the full-width span from getSpanSize for this model.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof DetailTitleItemModel) {
      boolean superEqual = super.equals(other);
      if (!superEqual) {
        return false;
      }
      DetailTitleItemModel that = (DetailTitleItemModel) other;
      // Null-safe comparison: two nulls match, but a null title and a non-null title do not.
      if (this.title == null ? that.title != null : !this.title.equals(that.title)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode() * 923521;
    // Folds in the title's hash, or 0 for null, so a changed title changes the hash as equals
    // requires.
    result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DetailTitleItemModel_{"
        + "title_String=" + title + ""
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // No layout resource backs this view; buildView creates it, and layout() below also throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public EpoxyModel<DetailTitleItem> id(long id) {
    super.id(id);
    return this;
  }

  public EpoxyModel<DetailTitleItem> id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  public EpoxyModel<DetailTitleItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  public EpoxyModel<DetailTitleItem> id(CharSequence charSequence, long id) {
    super.id(charSequence, id);
    return this;
  }

  public EpoxyModel<DetailTitleItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  public EpoxyModel<DetailTitleItem> id(Number[] others) {
    super.id(others);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<DetailTitleItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<DetailTitleItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(DetailTitleItem chapterItem) {
    super.unbind(chapterItem);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailTitleItem dataBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailTitleItem dataBindingHolder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public EpoxyModel<DetailTitleItem> reset() {
    this.setFlags.clear();
    // Clearing the flag means a reused model must have title() set again before addTo.
    this.title = null;
    super.reset();
    return this;
  }

  @Override
  public void bind(final DetailTitleItem bdetailpopmenuitem) {
    bdetailpopmenuitem.bindTitle(title);
  }

  @Override
  public void bind(final DetailTitleItem bdetailpopmenuitem,
      EpoxyModel<?> previousModel) {
    // A previous model of another class gives no basis for comparison, so the full bind runs.
    if (!(previousModel instanceof DetailTitleItemModel)) {
      bind(bdetailpopmenuitem);
      return;
    }
    DetailTitleItemModel that = (DetailTitleItemModel) previousModel;
    // Rebinds only on a value change, for example "A" to "B" or "A" to null; an equal "A" skips
    // the call.
    if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
      bdetailpopmenuitem.bindTitle(title);
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailTitleItem detailTitleItem = new DetailTitleItem(parent.getContext());
    // Match-parent width with wrap-content height.
    detailTitleItem.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return detailTitleItem;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns all columns, for example 2 of 2, so the title fills a grid row.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    // Returns 0 rather than a layout id, because this view has no layout resource.
    return 0;
  }

    // Property setters that the Kotlin DSL calls.
    public final DetailTitleItemModel title(String value) {
        // Lets Epoxy reject a change to a model that was already added; the flag is set even when
        // value is null.
        onMutation();
        setFlags.set(0);
        this.title = value;
        return this;
    }
}
