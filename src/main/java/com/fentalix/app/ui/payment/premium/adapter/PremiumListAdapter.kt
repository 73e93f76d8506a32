/*
 * Lists PremiumDetail items, starting empty, and picks each item's view type from whether it has a
 * description; drawing is left to the PremiumItemProvider instances registered on the library's
 * provider delegate.
 */
package com.fentalix.app.ui.payment.premium.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import app.model.PremiumDetail
import premium.PremiumItemProvider

class PremiumListAdapter : MultipleItemRvAdapter<PremiumDetail, BaseViewHolder>(emptyList()) {
    init {
        // The library needs this call in the constructor, so that registerItemProvider runs before
        // any item is bound.
        finishInitialize()
    }

    public override fun registerItemProvider() {
        mProviderDelegate.run {
            registerProvider(PremiumItemProvider(1))
            registerProvider(PremiumItemProvider(0))
        }
    }

    // Items with a description use the detailed layout (2), the rest the simple one (1).
    public override fun getViewType(t: PremiumDetail): Int {
        return if (t.desc.isNotEmpty()) 2 else 1
    }
}
