/*
 * Applies each payment-entry load result to the reader. While either the purchased list or the
 * unlocked list in the owner's chapterState is empty, a successful non-empty result fills both
 * lists and triggers a redraw if a nearby payment page matches. Once both lists are filled, only
 * the current payment page's own info takes the new lists.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.payment.PaymentEntry
import resource.Resource
import resource.ResourceStatus

class EnsureSubscribeUpPercent(private val owner: WelvaNoFragment) : (Resource<List<PaymentEntry>>) -> Unit {
    override fun invoke(result: Resource<List<PaymentEntry>>) {
        //购买信息或解锁信息为空时更新状态
        if((owner.chapterState.purchasedItems.isEmpty())|| (owner.chapterState.unlockedItems.isEmpty())) {
            // The status is copied only while one of the lists is still empty. After both are
            // filled, later loads leave the shared status as it is.
            owner.chapterState.resourceStatus= result.status
        }

        if( (result.status==ResourceStatus.Success)){

            // A successful result with null or empty data changes nothing beyond the status step
            // above.
            if(!(result.data.isNullOrEmpty())){
                //购买信息和解锁信息都已存在时只更新当前章节的付费项，否则全部更新
                if((owner.chapterState.purchasedItems.isEmpty())|| (owner.chapterState.unlockedItems.isEmpty())) {

                }else{
                    result.data.toString()
                    //获取当前页面
                    if(  owner.mBinding.readerPageView.mCurrentChapterItem is PaymentPageFactory){
                        // Both lists are already filled at this point. Only the current page's own
                        // payment info gets the new lists, and the shared chapterState keeps its
                        // old ones.
                        var mCurrent= owner.mBinding.readerPageView.mCurrentChapterItem as PaymentPageFactory
                        mCurrent.paymentInfo?.resourceStatus=result.status
                        mCurrent.paymentInfo?.purchasedItems=owner.pendingItems
                        mCurrent.paymentInfo?.unlockedItems=result.data
                        // If the page has no payment info, chapterState is passed to updateChapter
                        // in its place.
                        var paymentInfo= mCurrent.paymentInfo ?: owner.chapterState
                        owner.mBinding.readerPageView.updateChapter(paymentInfo,mCurrent)
                    }
                   // Returning here skips the full chapterState update below.
                   return
                }
                owner.chapterState.purchasedItems=owner.pendingItems
                owner.chapterState.unlockedItems=result.data

                // This is set if any of the current, next or previous pages is a payment page
                // whose info matches chapterState. However many pages match, updateChapter runs at
                // most once.
                var refreshCurrent =false
                if( ( owner.mBinding.readerPageView?.mCurrentChapterItem is PaymentPageFactory) ){
                    var mCurrent= owner.mBinding.readerPageView.mCurrentChapterItem as PaymentPageFactory
                    if (mCurrent.paymentInfo?.matches(owner.chapterState) == true) {
                        refreshCurrent = true
                    }
                }
                if( (owner.mBinding.readerPageView?.mNextChapterItem is PaymentPageFactory) ){
                    var mNext= owner.mBinding.readerPageView.mNextChapterItem as PaymentPageFactory
                    if (mNext.paymentInfo?.matches(owner.chapterState) == true) {
                        refreshCurrent = true
                    }
                }
                if( (owner.mBinding.readerPageView?.mPreChapterItem is PaymentPageFactory) ){
                    var mPre= owner.mBinding.readerPageView.mPreChapterItem as PaymentPageFactory
                    if (mPre.paymentInfo?.matches(owner.chapterState) == true) {
                        refreshCurrent = true
                    }
                }
                if(refreshCurrent){
                    owner.mBinding.readerPageView.updateChapter(owner.chapterState,null)
                }
            }
        }
    }
}
