package com.fentalix.app.ui.payment

import androidx.work.impl.utils.PairArgAction
import app.dispatch3.SwitchedFunction
import app.framework.common.ui.reader_group.payment.PaymentItemDecoration
import app.model.ActOperationList
import app.model.PaymentChannel
import app.reader.ProviderFactory
import com.airbnb.epoxy.EpoxyController
import com.elritix.domain.model.ActOperation
import com.fentalix.app.ui.home.model_helpers.EpoxyCarouselNoSnapBuilder
import com.fentalix.app.ui.home.model_helpers.carouselNoSnapBuilder
import com.fentalix.app.ui.payment.epoxy_models.PaymentChannelItem_
import com.fentalix.app.ui.payment.epoxy_models.PaymentChannelTitleItem_
import payment.PaymentBannerModel
import payment.PaymentFooterModel
import payment.PaymentSkuItemModel

/**
 * Builds the recharge page: the banners of the payment config, the payment channels when there is
 * more than one, the products of the selected channel in a carousel, and the footer. Clicks go out
 * through the listeners the fragment sets.
 */
class PaymentController : EpoxyController() {

    private var channels: List<PaymentChannel> = emptyList()
    private var products: List<SkuWrapper> = emptyList()
    private var config: ActOperationList? = null
    private var selectedChannel: String? = null
    private var selectedProduct: SkuWrapper? = null

    private var itemClickedListener: ((Int, SkuWrapper) -> Unit)? = null
    private var bannerVisibleListener: ((ActOperation) -> Unit)? = null
    private var bannerClickListener: ((ActOperation) -> Unit)? = null
    private var channelClickListener: ((PaymentChannel) -> Unit)? = null
    private var limitFinishListener: (() -> Unit)? = null

    fun setOnEpoxyItemClickedListener(listener: (Int, SkuWrapper) -> Unit) {
        itemClickedListener = listener
    }

    fun setOnBannerItemVisibleChangeListener(listener: (ActOperation) -> Unit) {
        bannerVisibleListener = listener
    }

    fun setOnBannerClickListener(listener: (ActOperation) -> Unit) {
        bannerClickListener = listener
    }

    fun setOnChannelClickListener(listener: (PaymentChannel) -> Unit) {
        channelClickListener = listener
    }

    fun setLimitFinishListener(listener: () -> Unit) {
        limitFinishListener = listener
    }

    fun setChannels(channels: List<PaymentChannel>) {
        this.channels = channels
        requestModelBuild()
    }

    /** [channel] is the (code, name) pair of the selected channel. */
    fun setSelectedChannel(channel: Any?) {
        selectedChannel = (channel as? Pair<*, *>)?.second as? String
        requestModelBuild()
    }

    fun setProducts(products: List<SkuWrapper>) {
        this.products = products
        selectedProduct = products.firstOrNull { it.product.defaultSelected } ?: products.firstOrNull()
        requestModelBuild()
    }

    fun setPaymentConfig(config: ActOperationList) {
        this.config = config
        requestModelBuild()
    }

    override fun buildModels() {
        config?.list?.forEach {
            val act = it as ActOperation
            PaymentBannerModel().apply {
                id("paymentBanner ${act.id}")
                this.act = act
                // The bit tells addTo that the required act was given.
                setFields.set(0)
                listener = PairArgAction(15, this@PaymentController, act)
                visibleChangeListener = SwitchedFunction(19, this@PaymentController, act)
            }.addTo(this)
        }
        if (channels.size > 1) {
            PaymentChannelTitleItem_().withId("paymentChannelTitleItem").addTo(this)
            channels.forEach { channel ->
                PaymentChannelItem_().apply {
                    withId("paymentChannelItem ${channel.channelName}")
                    paymentChannel = channel
                    selected = channel.channelName == selectedChannel
                    listener = { onChannelClicked(this@PaymentController, it.channelName) }
                }.addTo(this)
            }
        }
        if (products.isNotEmpty()) {
            val list = products
            carouselNoSnapBuilder {
                buildProductCarousel(list, this@PaymentController, this)
            }
        }
        PaymentFooterModel().defaultId().addTo(this)
    }

    companion object {
        /** Selects the channel with this name and tells the fragment, which loads its products. */
        @JvmStatic
        fun onChannelClicked(controller: PaymentController, channelName: String) {
            controller.selectedChannel = channelName
            controller.channels.firstOrNull { it.channelName == channelName }?.let { controller.channelClickListener?.invoke(it) }
            controller.requestModelBuild()
        }

        /** A banner became visible ([visible] true) or left the screen. */
        @JvmStatic
        fun handleActOperation(controller: PaymentController, act: ActOperation, visible: Boolean?) {
            if (visible == true) {
                controller.bannerVisibleListener?.invoke(act)
            }
        }

        @JvmStatic
        fun onActBannerClicked(controller: PaymentController, act: ActOperation) {
            controller.bannerClickListener?.invoke(act)
        }

        /** Puts one sku model per product into the carousel. */
        @JvmStatic
        fun buildProductCarousel(products: List<*>, controller: PaymentController, builder: EpoxyCarouselNoSnapBuilder) {
            builder.id("paymentProductCarousel")
            builder.paddingDp(0)
            builder.itemDecoration(PaymentItemDecoration(products, 0))
            products.forEach {
                val item = it as SkuWrapper
                builder.add(PaymentSkuItemModel().apply {
                    id("paymentSkuItem ${item.product.id}")
                    skuWrapper = item
                    setFields.set(1)
                    listener = SwitchedFunction(21, controller, item)
                    limitFinishListener = ProviderFactory(controller, 20)
                })
            }
        }

        /** A product was tapped: it becomes the selected one and its purchase starts. */
        @JvmStatic
        fun selectProduct(controller: PaymentController, item: ProductItem, clicked: ProductItem) {
            controller.selectedProduct = clicked
            controller.itemClickedListener?.invoke(controller.products.indexOf(item), clicked)
            controller.requestModelBuild()
        }

        /** A limited-time product ran out: the products are loaded again. */
        @JvmStatic
        fun onLimitFinished(controller: PaymentController) {
            controller.limitFinishListener?.invoke()
        }

        /** Every row of the recharge page spans the full width. */
        @JvmStatic
        fun resolveSpanSize(spanCount: Int, position: Int, itemCount: Int): Int = spanCount
    }
}
