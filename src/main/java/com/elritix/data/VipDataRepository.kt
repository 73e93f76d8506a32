package com.elritix.data

import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import io.reactivex.Single
import app.model.VipInfo
import modelmapper.toVipInfo

/** The vip repository over the shared store; RepositoryProvider builds it. */
class VipDataRepository(val coreStore: CoreStore) {

    /**
     * The signed-in user's VIP details (v1/myvip.detail), cached under "vip_detail_info:user:<id>"
     * where VipInfoProvider reads them; the store's VIP flag follows them.
     */
    fun getVipOwner(): Single<VipInfo> = coreStore.remote.api.fetchVipOwnerDetail()
        .doOnSuccess {
            val cache = coreStore.cache
            cache.putString("vip_detail_info:user:${coreStore.userId}", UserVipOwnerModelJsonAdapter(cache.cacheContext.moshi).toJson(it))
        }
        .map { it.toVipInfo() }
        .doOnSuccess { VipInfoUpdate(coreStore)(it) }
}
