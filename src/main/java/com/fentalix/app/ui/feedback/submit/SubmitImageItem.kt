/*
 * Wraps a picked image URI as an image-grid entry of item type 0.
 */
package com.fentalix.app.ui.feedback.submit

import android.net.Uri
import com.chad.library.adapter.base.entity.MultiItemEntity

class SubmitImageItem(val imgUri: Uri) : MultiItemEntity {
    override fun getItemType(): Int = 0
}
