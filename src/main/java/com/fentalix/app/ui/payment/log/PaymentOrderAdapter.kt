/*
 * Binds one purchase record to a row of the payment log. It hides the coin and voucher lines when
 * their amount is zero, formats the fee with its currency code and shows the modify time as a
 * local date-time string.
 */
package com.fentalix.app.ui.payment.log

import com.bumptech.glide.PriceAndSetHelpers
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.PurchaseDetail

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentOrderAdapter :
  BaseQuickAdapter<PurchaseDetail, BaseViewHolder>(R.layout.item_payment_log, arrayListOf()) {
  override fun convert(helper: BaseViewHolder, item: PurchaseDetail) {
    var coin = item.orderCoin
    val premium = item.orderPremium
    val mContext = helper.itemView.context
    // setGone shows the view when the flag is true and hides it otherwise, so a purchase with
    // orderCoin 0 has no coin line.
    helper.setGone(R.id.item_payment_coin, coin != 0)
      .setGone(R.id.payment_vouchers, premium != 0)
      .setText(R.id.product_name, item.productName)
      .setText(R.id.item_payment_coin, String.format(mContext.getString(R.string.payment_coin), coin))
      .setText(R.id.item_payment_vouchers, String.format(mContext.getString(R.string.payment_remark), premium))
      .setText(R.id.item_payment_cny, PriceAndSetHelpers.formatPrice(item.orderFee, item.currencyCode))
      .setText(
        R.id.item_payment_time,
        SimpleDateFormat(
          this.mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()
        ).format(Date(item.orderModify * 1000L))
      )
  }
}
