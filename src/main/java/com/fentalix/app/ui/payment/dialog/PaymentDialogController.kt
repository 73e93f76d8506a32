package com.fentalix.app.ui.payment.dialog

import app.framework.common.ui.reader_group.payment.PaymentItemDecoration
import app.model.ActOperationList
import app.model.PaymentChannel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.n0_2
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.home.model_helpers.carouselNoSnapBuilder
import com.fentalix.app.ui.payment.SkuWrapper
import com.fentalix.app.ui.payment.epoxy_models.PaymentChannelItem_
import com.fentalix.app.ui.payment.epoxy_models.PaymentChannelTitleItem_
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuListTitleItem_
import app.model.PurchaseProduct
import payment.PaymentFuelBagSkuItemModel
import payment.PaymentHorizontalScrollerModel
import payment.PaymentSkuDialogItemModel

class PaymentDialogController : EpoxyController() {

    private var skus: List<SkuWrapper> = emptyList()
    private var paymentChannels: List<PaymentChannel>? = null

    private var currentSelectedSku = 0

    private var currentSelectedChannel: String? = null

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    private var act: ActOperationList? = null

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    /**
     * Whether the store connection is ready; the list is built again when it changes.
     */
    private var billingReady = false

    fun setBillingStatus(ready: Boolean) {
        billingReady = ready
        requestModelBuild()
    }

    fun setProducts(channels: List<PaymentChannel>, list: List<SkuWrapper>) {
        skus = list
        this.paymentChannels = channels
        computeSelectPos()
        requestModelBuild()
    }

    // Preselects the cheapest sku with a positive premium price, otherwise the one flagged as default.
    private fun computeSelectPos() {
        // Non-positive prices map to Int.MAX_VALUE so they never win. For example, prices [0, 499,
        // 299] select index 2.
        val lowestPriceItem = skus.minByOrNull {
            val price = it.product.prizePremiumNum
            if (price <= 0) Int.MAX_VALUE else price
        }
        // When every price is zero or less, minByOrNull still returns the first sku, so its real
        // price is checked again here to reject it.
        val lowestPrice = lowestPriceItem?.product?.prizePremiumNum ?: 0
        var selectPos = if (lowestPrice > 0 && lowestPriceItem != null) {
            skus.indexOf(lowestPriceItem)
        } else {
            -1
        }
        if (selectPos < 0) {
            val defaultSelectedItem = skus.firstOrNull { it.product.defaultSelected }
            selectPos = defaultSelectedItem?.let { skus.indexOf(it) } ?: -1
        }
        // If neither rule finds a sku, including on an empty list, currentSelectedSku keeps the
        // value it had before this call.
        if (selectPos in skus.indices) {
            currentSelectedSku = selectPos
        }
    }

    fun updateCurrentChannel(channel: String) {
        currentSelectedChannel = channel
        // The selection is reset first so that, when computeSelectPos finds nothing, it falls back
        // to the first sku of the new list.
        currentSelectedSku = 0
        computeSelectPos()
        requestModelBuild()
    }

    fun updateCurrentSku(currentSelectedSku: Int) {
        this.currentSelectedSku = currentSelectedSku
        requestModelBuild()
    }

    override fun buildModels() {
        // Nothing is built until both lists have entries. This also keeps skus[currentSelectedSku]
        // below from running on an empty list.
        if (skus.isEmpty() || paymentChannels.isNullOrEmpty()) {
            return
        }
        val channels = paymentChannels
        if (channels != null && channels.size > 1) {
            val channelTitleItem = PaymentChannelTitleItem_()
            channelTitleItem.id("paymentChannelTitleDialogItem")
            add(channelTitleItem)
            val channelGroup = n0_2(false)
            channelGroup.h("paymentChannelsList")
            channelGroup.j(R.layout.nested_scroll_host_group)
            channelGroup.carouselNoSnapBuilder {
                id("carouselNoSnap")
                paddingDp(0)
                itemDecoration(PaymentItemDecoration(channels, 2))
                channels.forEach { channelItem ->
                    val item = PaymentChannelItem_()
                        .apply {
                            withStringId("paymentChannelDialogItem " + channelItem.channelName)
                            paymentChannel(channelItem)
                            // Style 4 is applied only when the single sku on offer is a fuel bag.
                            if (skus.size == 1 && skus[0].product.type == PurchaseProduct.ProductType.FUELBAG) {
                                channelStyle(4)
                            }
                            selected(currentSelectedChannel == channelItem.channelName)
                            hidePrompt(channels.size == 1)
                            listener { channelName ->
                                onItemClicked(15, channelName)
                            }
                        }
                    add(item)
                }
            }
            add(channelGroup)
        }
        if (skus.size > 1) {
            val skuListTitleItem = PaymentSkuListTitleItem_()
            skuListTitleItem.id("paymentSkuListTitleDialogItem")
            var topUpFirstTag = false
            var upCount = 0
            skus.forEach {
                val product = it.product
                // The strict comparison keeps the first sku among those tied for the highest
                // bonusPercent, along with its isNewUserEvent flag. Bonuses [10, 30, 30] give
                // upCount 30, taken from the second sku. If all bonuses are zero or less, the tag
                // stays false and upCount stays 0.
                if (product.bonusPercent > upCount) {
                    topUpFirstTag = product.isNewUserEvent
                    upCount = product.bonusPercent
                }
            }
            skuListTitleItem.topUpFirst(topUpFirstTag)
            skuListTitleItem.upCount(upCount)
            add(skuListTitleItem)

            val scroller = PaymentHorizontalScrollerModel()
            scroller.paymentHorizontalScrollerId()
            scroller.selectPos(currentSelectedSku)
            scroller.models(skus.mapIndexed { index, sku ->
                PaymentSkuDialogItemModel()
                    .realIndex(index)
                    .selectPos(currentSelectedSku)
                    .skuWrapper(sku)
                    .idFromString("paymentSkuItem ${sku.product.id} ${currentSelectedChannel}")
                    .listener { skuIndex ->
                        epoxyOnItemClickListener?.onClick(31, skuIndex, null)
                    }
            })
            add(scroller)
        }
        // This item is added even when there is only one sku. It always shows the currently
        // selected sku.
        val fuelBagItem = PaymentFuelBagSkuItemModel()
        fuelBagItem.fuelBagItemId()
        fuelBagItem.product(skus[currentSelectedSku])
        fuelBagItem.listener {
            onItemClicked(13, skus[currentSelectedSku])
        }
        add(fuelBagItem)
    }

    private fun onItemClicked(type: Int, data: Any? = null, pageType: String? = null) {
        epoxyOnItemClickListener?.onClick(type, data, pageType)
    }
}
