/*
 * Converts each network banner model into an app Banner, copying its seven fields one to one and
 * keeping the list order.
 */
package com.elritix.data

import com.elritix.data.network.model.BannerModel
import app.model.Banner

internal class StoreBannerMapper : (List<BannerModel>) -> List<Banner> {
    override fun invoke(it: List<BannerModel>): List<Banner> =
        it.map { banner ->
            Banner(banner.id, banner.title, banner.image, banner.url, banner.type, banner.sort, banner.value)
        }
}
