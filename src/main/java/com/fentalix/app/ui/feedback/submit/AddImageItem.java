/*
 * List entry whose fixed item type 1 lets a BaseQuickAdapter choose its layout.
 */
package com.fentalix.app.ui.feedback.submit;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class AddImageItem implements MultiItemEntity {
    @Override // com.chad.library.adapter.base.entity.MultiItemEntity
    public final int getItemType() {
        return 1;
    }
}
