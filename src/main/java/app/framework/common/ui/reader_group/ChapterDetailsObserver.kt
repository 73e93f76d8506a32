/*
 * Applies a loaded chapter item to the reader fragment. It prepares the item, shows content and
 * resets the item. For paid and ad chapters it makes sure the chapter state has a
 * DiscountCalculator and refreshes it. For paid chapters it also builds payment info once. Finally
 * it inserts the item into the content view according to the result's type. The bottom bar is
 * hidden on every call, even when the item is null.
 */
package app.framework.common.ui.reader_group

import com.welvano.app.model.ChapterModel
import java.util.Objects
import q1.DiscountCalculator
import wa.ChapterLoadResult

internal class ChapterDetailsObserver(
    private val fragment: WelvaNoFragment
) : (ChapterLoadResult<*>) -> Unit {
    override fun invoke(result: ChapterLoadResult<*>) {
        fragment.run {
            val item = result.item

            // prepare runs before reset and before any calculator setup.
            item?.prepare(shareHelper)
            mStateHelper.showContent()
            Objects.toString(item)

            item?.run {
                reset()

                if (this is PaymentPageFactory) {
                    val chapterState = chapterState
                    // The first delivery creates the calculator from chapterInfo and price.
                    // Missing price values fall back to 0, so a null price gives basePrice 0 and
                    // localPrice 0.
                    if (chapterState.calculator == null) {
                        val chapterInfo = chapterInfo
                        val price = price
                        chapterState.calculator = DiscountCalculator(
                            discountDeadline = chapterInfo.discountDeadline,
                            basePrice = price?.basePrice ?: 0,
                            localPrice = price?.localPrice ?: 0,
                            anotherLocalPrice = chapterInfo.anotherLocalPrice,
                            anotherPrice = chapterInfo.anotherPrice,
                            anotherDiscountEndTime = chapterInfo.anotherDiscountEndTime
                        )
                    } else {
                        // Later deliveries update the existing calculator. The calculator held in
                        // paymentInfo is updated too, but only when that update returns true. A
                        // null calculator counts as false.
                        if (chapterState.calculator
                                ?.run { update(price, chapterInfo) == true }
                                ?: false
                        ) {
                            paymentInfo?.calculator?.update(price, chapterInfo)
                        }
                    }
                    // Payment info is built from chapterState only while it is absent. An existing
                    // one is left as is, apart from the calculator update above.
                    if (paymentInfo == null) {
                        paymentInfo = chapterState.run {
                            q1.PaymentInfo(
                                paymentChannels = paymentChannels,
                                skus = skus,
                                calculator = calculator,
                                actOperation = actOperation,
                                status = status,
                                defaultSelectChannel = defaultSelectChannel
                            )
                        }
                    }
                } else if (this is AdChapterItem) {
                    // This is the same create-or-update as the paid branch. Here the update's
                    // return value is ignored and no payment info is built.
                    with(chapterState.calculator) {
                        if (this == null) {
                            val chapterInfo = chapterInfo
                            val adPrice = price
                            chapterState.calculator = DiscountCalculator(
                                discountDeadline = chapterInfo.discountDeadline,
                                basePrice = adPrice?.basePrice ?: 0,
                                localPrice = adPrice?.localPrice ?: 0,
                                anotherLocalPrice = chapterInfo.anotherLocalPrice,
                                anotherPrice = chapterInfo.anotherPrice,
                                anotherDiscountEndTime = chapterInfo.anotherDiscountEndTime
                            )
                        } else {
                            update(price, chapterInfo)
                        }
                    }
                }

                backPressCallback = true
                val type = result.type
                val id = result.isRefresh
                // type picks the insertion. 1 appends, -1 prepends, and 0 replaces the content
                // using the result's timestamp. Any other value inserts nothing.
                when (type) {
                    1 -> binding.contentView.appendChapter(item, id)
                    0 -> {
                        // A full replace resets bookmarkCount and isInitialized. It notifies
                        // backListener only for items that are not ChapterModel.
                        bookmarkCount = 0
                        binding.contentView.setChapter(item, result.timestamp)
                        isInitialized = false

                        if (item !is ChapterModel) {
                            backListener.onChapterLoaded(type)
                        }
                    }
                    -1 -> binding.contentView.prependChapter(item, id)
                }
            }
            setBottomBarVisible(false)
        }
    }
}
