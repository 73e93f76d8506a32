/*
 * The concrete Epoxy model for ReaderPaymentChannelDialogItem, adding its layout, state
 * validation, reset, value equality and id overrides. equals, hashCode and toString read the
 * channel through paymentChannelOrNull, so an unset channel counts as null instead of throwing.
 * equals and hashCode cover theme, nightTheme, themeId, paymentChannel, orderType, selected and
 * onlyOneChannel but not listener, so a changed listener alone does not count as a change. The id,
 * layout, show, hide and spanSizeOverride overrides forward to the base and return this for
 * chaining.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder

class ReaderPaymentChannelDialogItem_ : ReaderPaymentChannelDialogItem(), GeneratedModel<Any?> {
  /**
   * The base add runs first. Epoxy's debug validation then records the model's state for the later
   * checks.
   */
  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
  }

  public override fun getDefaultLayout(): Int = R.layout.payment_item_channel_dialog

  /**
   * Epoxy turns a string id into its numeric id by hashing.
   */
  fun assignId(id: String) {
    super.id(id)
  }

  /**
   * After binding, this throws with the message if any compared field changed during the bind
   * call.
   */
  public override fun handlePostBind(holder: Any?, position: Int) {
      validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
  }

  public override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, holder: Any?, position: Int) {
      // Before binding, this throws if the model changed after it was added to the controller.
      validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  public override fun unbind(holder: ViewBindingHolder) {
      super.unbind(holder)
  }

  public override fun onVisibilityStateChanged(visibilityState: Int, holder: ViewBindingHolder) {
      super.onVisibilityStateChanged(visibilityState, holder)
  }

  public override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float,
      visibleHeight: Int, visibleWidth: Int, holder: ViewBindingHolder) {
      super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder)
  }

  /**
   * Restores defaults for the fields that have them, then resets the base state such as id and
   * layout.
   */
  override fun reset(): EpoxyModel<ViewBindingHolder> {
    theme = null
    nightTheme = false
    // themeId does not accept null and paymentChannel cannot be cleared, so both keep their values
    orderType = 0
    selected = false
    onlyOneChannel = false
    super.reset()
    return this
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReaderPaymentChannelDialogItem_) return false
    // The base check compares Epoxy's own state, such as id, layout and shown.
    if (!super.equals(other)) return false
    if (theme != other.theme) return false
    if (nightTheme != other.nightTheme) return false
    if (themeId != other.themeId) return false
    // Two models with no channel set compare equal here.
    if (paymentChannelOrNull != other.paymentChannelOrNull) {
      return false
    }

    if (orderType != other.orderType) return false
    if (selected != other.selected) return false
    if (onlyOneChannel != other.onlyOneChannel) return false
    return true
  }

  public override fun hashCode(): Int {
    // 28629151 is 31^5
    var result: Int = super.hashCode() * 28629151 + (theme?.hashCode() ?: 0)
    // Each field folds in as 31 * result + value. Booleans count as 1 or 0, and a null theme or
    // channel counts as 0.
    result = 31 * result + (if (nightTheme) 1 else 0)
    result = 31 * result + themeId.hashCode()
    result = 31 * result + (paymentChannelOrNull?.hashCode() ?: 0)
    result = 31 * result + orderType
    result = 31 * result + (if (selected) 1 else 0)
    result = 31 * result + (if (onlyOneChannel) 1 else 0)
    return result
  }

  /**
   * theme is left out of the string even though it counts in equals.
   */
  override fun toString(): String = "ReaderPaymentChannelDialogItem_{" + "nightTheme=" + nightTheme + ", themeId=" + themeId + ", paymentChannel=" + paymentChannelOrNull + ", orderType=" + orderType + ", selected=" + selected + ", onlyOneChannel=" + onlyOneChannel + "}" + super.toString()

  /**
   * Each id overload only forwards to the base and returns this model.
   */
  override fun id(id: Long): EpoxyModel<ViewBindingHolder> {
    super.id(id)
    return this
  }

  override fun id(id1: Long, id2: Long): EpoxyModel<ViewBindingHolder> {
    super.id(id1, id2)
    return this
  }

  override fun id(key: CharSequence?): EpoxyModel<ViewBindingHolder> {
    super.id(key)
    return this
  }

  override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<ViewBindingHolder> {
    super.id(key, *otherKeys)
    return this
  }

  override fun id(key: CharSequence?, id: Long): EpoxyModel<ViewBindingHolder> {
    super.id(key, id)
    return this
  }

  override fun id(vararg ids: Number?): EpoxyModel<ViewBindingHolder> {
    super.id(*ids)
    return this
  }

  override fun layout(layoutRes: Int): EpoxyModel<ViewBindingHolder> {
    super.layout(layoutRes)
    return this
  }

  override fun hide(): EpoxyModel<ViewBindingHolder> {
    super.hide()
    return this
  }

  override fun show(): EpoxyModel<ViewBindingHolder> {
    super.show()
    return this
  }

  override fun show(show: Boolean): EpoxyModel<ViewBindingHolder> {
    super.show(show)
    return this
  }

  override fun spanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<ViewBindingHolder> {
    super.spanSizeOverride(callback)
    return this
  }
}
