/*
 * Builds a ProductListWithBanner from one PurchaseWithBannerModel, converting its products and its
 * optional banner.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseWithBannerModel
import model.ProductListWithBanner
import modelmapper.toBanner
import modelmapper.toPurchaseProduct

object ProductListWithBannerMapper :
    Function1<PurchaseWithBannerModel, ProductListWithBanner> {
    override fun invoke(it: PurchaseWithBannerModel): ProductListWithBanner {
        // Products are converted one by one in order; banner stays null whenever bannerModel is
        // null.
        return ProductListWithBanner(
            products = it.productModels.map { it.toPurchaseProduct() },
            banner = it.bannerModel?.toBanner()
        )
    }
}
