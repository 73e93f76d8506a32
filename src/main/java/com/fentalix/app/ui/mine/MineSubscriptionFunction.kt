package com.fentalix.app.ui.mine

import io.reactivex.Completable

/** Callback for [VipInfoViewModel]; the handled event is selected by [kind]. */
class MineSubscriptionFunction(@JvmField val viewModel: VipInfoViewModel, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // A refresh request: the VIP details are fetched again; saving them emits the key
            // that reloads vipSubject. A failed fetch keeps the cached details.
            0 -> Completable.fromSingle(com.elritix.data.UserDataRepository(viewModel.userRepository.dataStore).refreshUserVIPDetailInfo()).onErrorComplete()
            // The cached VIP details, as loaded under the key.
            else -> {
                viewModel.vipSubject.onNext(input as Any)
                Unit
            }
        }
    }
}
