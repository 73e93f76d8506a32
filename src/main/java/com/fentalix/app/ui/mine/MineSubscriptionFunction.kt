package com.fentalix.app.ui.mine

import io.reactivex.Completable

/** Callback for [VipInfoViewModel]; the handled event is selected by [kind]. */
class MineSubscriptionFunction(@JvmField val viewModel: VipInfoViewModel, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // A refresh request: the VIP details are fetched again; saving them emits the key
            // that reloads vipSubject. A failed fetch keeps the cached details.
            0 -> with(viewModel.userRepository) {
                val save = com.elritix.data.DispatchLambda(4, this, "vip_detail_info:user:${store.userId()}")
                Completable.fromSingle(store.remote.api.fetchVipOwnerDetail().doOnSuccess { save.invoke(it) }).onErrorComplete()
            }
            // The cached VIP details, as loaded under the key.
            else -> {
                viewModel.vipSubject.onNext(input as Any)
                Unit
            }
        }
    }
}
