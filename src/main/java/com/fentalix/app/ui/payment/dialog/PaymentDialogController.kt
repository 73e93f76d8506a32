/*
 * Builds the payment dialog's list as Epoxy models. A channel title and channel carousel appear
 * only when there are two or more channels, and a sku title and horizontal sku scroller only when
 * there are two or more skus. A fuel-bag item for the selected sku follows whenever both lists are
 * non-empty. Setters store state and then call requestModelBuild. The companion handlers turn item
 * clicks into type codes for the registered listener.
 */
package com.fentalix.app.ui.payment.dialog

import app.framework.common.ui.reader_group.payment.PaymentItemDecoration
import app.model.ActOperationList
import app.model.PaymentChannel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GroupModel_
import android.view.View
import app.reader.ClickDispatcher
import com.fentalix.app.ui.home.model_helpers.EpoxyCarouselNoSnapBuilder
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuListTitleItem_
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.home.model_helpers.carouselNoSnapBuilder
import com.fentalix.app.ui.payment.SkuWrapper
import com.fentalix.app.ui.payment.epoxy_models.PaymentChannelItem_
import com.fentalix.app.ui.payment.epoxy_models.PaymentChannelTitleItem_
import app.model.PurchaseProduct
import payment.PaymentFuelBagSkuItemModel
import payment.PaymentHorizontalScrollerModel
import payment.PaymentSkuDialogItemModel

class PaymentDialogController : EpoxyController() {

    private var skus: List<SkuWrapper> = emptyList()
    private var paymentChannels: List<PaymentChannel>? = null

    /**
     * Index into skus. buildModels reads skus[currentSelectedSku], so it must lie in skus.indices
     * whenever a build runs.
     */
    private var currentSelectedSku = 0

    /**
     * Stays null until updateCurrentChannel is called. Items are marked selected by comparing
     * against this name, and it is part of each sku item's id.
     */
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
        // Resetting first means an index left over from a longer list cannot survive when
        // computeSelectPos finds nothing to select.
        if (currentSelectedSku !in list.indices) currentSelectedSku = 0
        computeSelectPos()
        requestModelBuild()
    }

    // Preselects the cheapest sku with a positive premium price, otherwise the one flagged as default.
    private fun computeSelectPos() {
        // Prices of zero or less are ranked as Int.MAX_VALUE. For prices [0, 300, 150], index 2
        // wins. If every price is zero or less, the winner's real price fails the check below and
        // the default flag is used.
        val lowestPriceItem = skus.minByOrNull {
            val price = it.product.prizePremiumNum
            if (price <= 0) Int.MAX_VALUE else price
        }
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
        // When no sku qualifies, the current selection is kept as it is.
        if (selectPos in skus.indices) {
            currentSelectedSku = selectPos
        }
    }

    fun updateCurrentChannel(channel: String) {
        currentSelectedChannel = channel
        // Moving back to 0 before the recompute keeps the old channel's sku index from carrying
        // over.
        currentSelectedSku = 0
        computeSelectPos()
        requestModelBuild()
    }

    fun updateCurrentSku(currentSelectedSku: Int) {
        this.currentSelectedSku = currentSelectedSku
        requestModelBuild()
    }

    override fun buildModels() {
        // Building nothing here keeps the skus[currentSelectedSku] read below from running on an
        // empty list.
        if (skus.isEmpty() || paymentChannels.isNullOrEmpty()) {
            return
        }
        val channels = paymentChannels
        if (channels != null && channels.size > 1) {
            val channelTitleItem = PaymentChannelTitleItem_()
            channelTitleItem.id("paymentChannelTitleDialogItem")
            add(channelTitleItem)
            val channelGroup = GroupModel_()
            channelGroup.id("paymentChannelsList")
            channelGroup.layout(R.layout.nested_scroll_host_group)
            channelGroup.carouselNoSnapBuilder {
                buildProductCarousel(channels, this@PaymentDialogController, this)
            }
            add(channelGroup)
        }
        if (skus.size > 1) {
            val skuListTitleItem = PaymentSkuListTitleItem_()
            skuListTitleItem.id("paymentSkuListTitleDialogItem")
            var topUpFirstTag = false
            var upCount = 0
            // Keeps the first sku with the highest bonusPercent, since only a strictly greater
            // value replaces it. For bonuses [10, 30, 30], upCount is 30 and the flag comes from
            // the second sku. When every bonus is zero or less, the result is 0 and false.
            skus.forEach {
                val product = it.product
                if (product.bonusPercent > upCount) {
                    topUpFirstTag = product.isNewUserEvent
                    upCount = product.bonusPercent
                }
            }
            skuListTitleItem.topUpFirst = topUpFirstTag
            skuListTitleItem.upCount = upCount
            add(skuListTitleItem)

            val scroller = PaymentHorizontalScrollerModel()
            scroller.defaultId()
            scroller.selectPos = currentSelectedSku
            // Each sku model carries its own index and the shared selection, so the scroller and
            // its items agree on which one is selected.
            scroller.models = ArrayList(skus.mapIndexed { index, sku ->
                PaymentSkuDialogItemModel().apply {
                    realIndex = index
                    selectPos = currentSelectedSku
                    skuWrapper = sku
                    // Each set bit tells addTo that a required value was given.
                    setFields.set(2)
                    // The channel is part of the id, so a channel change gives these items new
                    // ids.
                    idFromString("paymentSkuItem ${sku.product.id} ${currentSelectedChannel}")
                    listener = PaymentDialogFunction(this@PaymentDialogController, 1)
                }
            })
            scroller.setFields.set(1)
            add(scroller)
        }
        val fuelBagItem = PaymentFuelBagSkuItemModel()
        fuelBagItem.defaultId()
        // With a single sku this is index 0, the only entry.
        fuelBagItem.product = skus[currentSelectedSku]
        fuelBagItem.setFields.set(0)
        fuelBagItem.listener = ClickDispatcher(this, 12)
        add(fuelBagItem)
    }

    private fun onItemClicked(type: Int, data: Any? = null, pageType: String? = null) {
        epoxyOnItemClickListener?.onClick(type, data, pageType)
    }

    companion object {
        /** Puts one item per payment channel into the channel carousel. */
        @JvmStatic
        fun buildProductCarousel(channels: List<*>, controller: PaymentDialogController, builder: EpoxyCarouselNoSnapBuilder) {
            builder.id("carouselNoSnap")
            builder.paddingDp(0)
            builder.itemDecoration(PaymentItemDecoration(channels, 2))
            val skus = controller.skus
            channels.forEach {
                val channelItem = it as PaymentChannel
                val item = PaymentChannelItem_().apply {
                    withId("paymentChannelDialogItem " + channelItem.channelName)
                    paymentChannel = channelItem
                    // Style 4 is set only when the sole sku is a fuel bag. Otherwise the item
                    // keeps its default style.
                    if (skus.size == 1 && skus[0].product.type == PurchaseProduct.ProductType.FUELBAG) {
                        channelStyle = 4
                    }
                    // While no channel is set, no item matches, so none is selected.
                    selected = controller.currentSelectedChannel == channelItem.channelName
                    hidePrompt = channels.size == 1
                    // A click only reports the channel name as type 15. The selection changes only
                    // when updateCurrentChannel is called.
                    listener = { channel -> handleChannelClick(controller, channel.channelName) }
                }
                builder.add(item)
            }
        }

        @JvmStatic
        fun handleChannelClick(controller: PaymentDialogController, channelName: String) {
            controller.onItemClicked(15, channelName)
        }

        @JvmStatic
        fun handleSkuIndexClick(controller: PaymentDialogController, skuIndex: Int) {
            // Sends type 31 with the index straight to the listener, the same way onItemClicked
            // would.
            controller.epoxyOnItemClickListener?.onClick(31, skuIndex, null)
        }

        /** The buy button always buys the currently selected sku. */
        @JvmStatic
        fun handleSubmitClick(controller: PaymentDialogController, view: View?) {
            // Needs a non-empty sku list and an in-range selection, or indexing throws.
            controller.onItemClicked(13, controller.skus[controller.currentSelectedSku])
        }
    }
}
