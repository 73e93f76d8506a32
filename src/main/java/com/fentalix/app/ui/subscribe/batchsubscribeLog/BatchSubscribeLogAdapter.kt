/*
 * Adapter that fills each item_batch_record row with one batch-subscription detail; convert runs
 * for each bound row and sets only the chapter title text.
 */
package com.fentalix.app.ui.subscribe.batchsubscribeLog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.BatchSubscribeDetail

class BatchSubscribeLogAdapter : BaseQuickAdapter<BatchSubscribeDetail, BaseViewHolder>(R.layout.item_batch_record, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: BatchSubscribeDetail) {
        helper.setText(R.id.item_batch_record_title, item.chapterTitle)
    }
}
