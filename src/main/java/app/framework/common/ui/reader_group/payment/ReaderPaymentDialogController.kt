/*
 * Builds the epoxy rows of the reader payment dialog and keeps its selection state. The setters
 * store the payment data, channel or sku index, report the chosen sku through updatePayProduct and
 * request a rebuild. buildModels then reads those fields to add a banner for the first act
 * operation, a channel title and carousel when more than one channel exists, and a sku title and
 * scroller when more than one sku exists. Taps on these rows come back through
 * PaymentDialogCallback and DelegatingFunction objects into the companion handlers, which forward
 * them to the click listener as action codes. Nothing is added while skus or channels are empty.
 */
package app.framework.common.ui.reader_group.payment

import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem_
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuListTitleDialogItem_
import app.model.ActOperationList
import app.model.PaymentChannel
import app.payment.epoxy.PaymentBannerModel
import app.payment.epoxy.PaymentChannelTitleModel
import app.payment.epoxy.ReaderPaymentSkuDialogItemModel
import com.airbnb.epoxy.EpoxyController
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.payment.SkuWrapper
import app.model.PurchaseProduct.ProductType
import payment.PaymentCarouselNoSnapModel
import payment.PaymentHorizontalScrollerModel
import reader.chapter.ReaderPaymentData
import com.fentalix.app.ui.payment.SkuWrapper as WeekCardProduct
import app.layout.TextPaginator as Layout
import app.dispatch3.DelegatingFunction
import com.elritix.domain.model.ActOperation

class ReaderPaymentDialogController(
    var mLayout: Layout
) : EpoxyController() {

    private var paymentChannels: List<PaymentChannel>? = null

    private var currentSelectedChannel: String? = null

    /**
     * Starts at 0, and setReaderPaymentData pulls it back to 0 when it falls outside skus.
     */
    private var currentSelectedSku: Int = 0

    private var skus: List<SkuWrapper> = emptyList()

    private var firstSelect: Boolean = true

    private var actOperation: ActOperationList? = null

    private var weekCardProduct: WeekCardProduct? = null

    var updatePayProduct: ((SkuWrapper) -> Unit)? = null

    var bannerVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)? = null

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    // Prefers the non-weekly sku with the smallest positive prize premium, else the first default-selected one.
    private fun computeSelectPos(){
        val tempList = mutableListOf<SkuWrapper>()
        skus.forEach {
            if (it.product.type!= ProductType.WEEK) {
                tempList.add(it)
            }
        }
        // Skus without a prize map to Int.MAX_VALUE, so non-weekly premiums 0, 5, 3 pick the sku
        // at position 2. If no premium is positive, the minimum is the first sku, whose premium is
        // 0, so the next check rejects it.
        val prizeSku = tempList.minByOrNull { if(it.product.prizePremiumNum > 0) it.product.prizePremiumNum else Int.MAX_VALUE }
        val prizePos = if(prizeSku?.product?.prizePremiumNum?:0>0){
            tempList.indexOf(prizeSku)
        }else{
            // With no default-selected sku, find returns null and indexOf gives -1.
            val defaultSku = tempList.find {
                it.product.defaultSelected
            }
            tempList.indexOf(defaultSku)
        }
        // An index of -1, also reached when every sku is weekly, leaves the current selection
        // unchanged.
        if (prizePos in 0 until tempList.size){
            currentSelectedSku = prizePos
        }
    }

    override fun buildModels() {
        if (skus.isEmpty()) {
            return
        }
        if (paymentChannels.isNullOrEmpty()) {
            return
        }
        val operations = actOperation?.list
        if (!operations.isNullOrEmpty()) {
            val banner = PaymentBannerModel()
            banner.id("paymentBanner")
            // Only the first operation becomes a banner; the rest of the list is not shown.
            banner.act = operations[0] as ActOperation
            // The bit tells addTo that the required act was given.
            banner.assignedAttributes.set(0)
            banner.listener = PaymentDialogCallback(this, 0)
            banner.visibleChangeListener = DelegatingFunction(this, 1)
            add(banner)
        }
        val channels = paymentChannels
        if (channels != null && channels.size > 1) {
            val channelTitle = PaymentChannelTitleModel()
            channelTitle.id("paymentChannelTitle")
            // Night mode and theme name are read from the layout's settings on every build.
            channelTitle.nightTheme = mLayout.settings.config.isNightMode()
            add(channelTitle)
            val carousel = PaymentCarouselNoSnapModel()
            carousel.id("paymentChannel")
            // Bits 5 and 7 mark the padding and the models as given.
            carousel.paddingDp_Int_Int = 0
            carousel.changedProps.set(5)
            carousel.itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration = PaymentItemDecoration(
                channels,
                2
            )
            val tempList = mutableListOf<ReaderPaymentChannelDialogItem_>()
            channels.forEach {
                val item = ReaderPaymentChannelDialogItem_()
                // Ids are built from the channel name, so each channel keeps a stable row across
                // rebuilds.
                item.id("paymentChannelDialogItem ${it.channelName}")
                item.nightTheme = mLayout.settings.config.isNightMode()
                item.themeId = mLayout.settings.config.themeName()
                item.paymentChannel = it
                // A single FUELBAG sku sets order type 4 on every channel item; any other sku set
                // leaves the item's default.
                if (skus.size == 1 && skus.first().product.type == ProductType.FUELBAG) {
                    item.orderType = 4
                }
                // No channel is marked selected until updateCurrentChannel has stored a name.
                item.selected = currentSelectedChannel == it.channelName
                item.onlyOneChannel = channels.size == 1
                item.listener = PaymentDialogCallback(this@ReaderPaymentDialogController, 1)
                tempList += item
            }
            carousel.models_List = ArrayList(tempList)
            carousel.changedProps.set(7)
            add(carousel)
        }
        if (skus.size > 1) {
            val skuListTitle = ReaderPaymentSkuListTitleDialogItem_()
            skuListTitle.id("paymentSkuListTitle")
            skuListTitle.nightTheme = mLayout.settings.config.isNightMode()
            val tempList = mutableListOf<SkuWrapper>()
            skus.forEach {
                if (it.product.type!= ProductType.WEEK) {
                    tempList.add(it)
                }
            }
            // Takes the first sku with the highest positive bonus percent.
            var topUpFirst = false
            var upToCount = 0
            // Strict > keeps the first of equal maxima. Bonuses 10, 20, 20 give upToCount 20 and
            // take topUpFirst from the second sku; with no positive bonus the values stay 0 and
            // false.
            tempList.forEach {
                if (it.product.bonusPercent > upToCount) {
                    topUpFirst = it.product.isNewUserEvent
                    upToCount = it.product.bonusPercent
                }
            }
            skuListTitle.topUpFirst = topUpFirst
            skuListTitle.upToCount = upToCount
            add(skuListTitle)

            val skuScroller = PaymentHorizontalScrollerModel()
            skuScroller.id("paymentSkuList")
            skuScroller.selectPos = currentSelectedSku
            val skuList = mutableListOf<SkuWrapper>()
            skus.forEach {
                if (it.product.type!= ProductType.WEEK) {
                    skuList.add(it)
                }
            }
            skuScroller.models = ArrayList(skuList.mapIndexed { index, sku ->
                val item = ReaderPaymentSkuDialogItemModel()
                item.themeId_String = mLayout.settings.config.themeName()
                // Bits 0 and 3 mark the theme and the product as given.
                item.assignedFields.set(0)
                // The current channel is part of each sku item id, so switching channels gives
                // every sku row a new id.
                item.id("paymentSkuItem ${sku.product.id} $currentSelectedChannel")
                // realIndex counts only non-weekly skus, matching the positions computeSelectPos
                // picks from.
                item.realIndex_Int = index
                item.selectPos_Int = currentSelectedSku
                item.product_SkuWrapper = sku
                item.assignedFields.set(3)
                item.listener = PaymentDialogCallback(this@ReaderPaymentDialogController, 2)
                item
            })
            skuScroller.setFields.set(1)
            add(skuScroller)
        }
    }

    private fun onItemClicked(action: Int = 15, data: Any? = null, extra: String? = null) {
        epoxyOnItemClickListener?.onClick(action, data, extra)
    }

    /**
     * Swapping the layout triggers a rebuild, so theme and night mode are read from the new
     * settings.
     */
    fun setLayout(layout: Layout) {
        this.mLayout = layout
        requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    private fun setDefaultSku() {
        if (skus.isEmpty()) {
            return
        }
        computeSelectPos()
        updatePayProduct?.invoke(skus[currentSelectedSku])
        requestModelBuild()
    }

    /**
     * The incoming lists are cast to their element types. The index is pulled back to 0 when the
     * new skus no longer contain it, before setDefaultSku recomputes the choice.
     */
    fun setReaderPaymentData(readerPaymentData: ReaderPaymentData) {
        this.skus = readerPaymentData.skus as List<SkuWrapper>
        this.paymentChannels = readerPaymentData.paymentChannels as List<PaymentChannel>
        this.actOperation = readerPaymentData.actOperation
        if (currentSelectedSku !in skus.indices) currentSelectedSku = 0
        setDefaultSku()
    }

    fun updateCurrentChannel(channel: String) {
        firstSelect = true
        this.currentSelectedChannel = channel
        // Resetting to 0 first means that, if computeSelectPos finds no prize or default sku, the
        // first sku is reported.
        this.currentSelectedSku = 0
        setDefaultSku()
    }

    /**
     * The position is used as an index into skus without a range check, so callers must pass a
     * valid index.
     */
    fun updateCurrentSku(currentSelectedSku: Int) {
        firstSelect = false
        this.currentSelectedSku = currentSelectedSku
        updatePayProduct?.invoke(skus[currentSelectedSku])
        requestModelBuild()
    }

    /**
     * Uses the default action 15 from onItemClicked.
     */
    private fun channelClickLambda(channel: String?) {
        onItemClicked(data = channel)
    }

    companion object {
        /** A banner tap goes out as action 32 with its operation. */
        @JvmStatic
        fun handleActOperation(controller: ReaderPaymentDialogController, act: ActOperation): Any {
            controller.onItemClicked(32, act)
            return Unit
        }

        /** A channel tap goes out with the default action 15 and the channel. */
        @JvmStatic
        fun handleString(controller: ReaderPaymentDialogController, channel: String): Any {
            controller.channelClickLambda(channel)
            return Unit
        }

        /** Sku taps go out as action 31 with the tapped position. */
        @JvmStatic
        fun handleInteger(controller: ReaderPaymentDialogController, position: Int): Any {
            // Calls the listener directly instead of through onItemClicked, with no extra string.
            controller.epoxyOnItemClickListener?.onClick(31, position, null)
            return Unit
        }

        @JvmStatic
        fun handleBannerVisibility(controller: ReaderPaymentDialogController, isVisible: Boolean, operation: ActOperation): Any {
            // The first argument is always the string "2". The operation id, pop position and
            // group id are passed as strings alongside the visibility flag and event id.
            controller.bannerVisibleChangeListener?.invoke(
                "2",
                operation.id.toString(),
                operation.popPosition.toString(),
                isVisible,
                operation.eventId,
                operation.groupId.toString()
            )
            return Unit
        }
    }
}
