/*
 * Runs one of several repository actions, chosen by kind, as a one-argument function. Kinds 0 and
 * 2 return a balance request as a Single, which saves its result through a new handler of kind 1
 * or 3. Kind 4 applies a logged-in user, kind 5 clears the session, and any other kind sets the
 * VIP flag, all returning Unit.
 */
package app.balance.rx

import app.comment.request.SwitchDelegate
import com.elritix.data.AppStore
import com.elritix.data.network.model.BalanceModel
import a3.MessageMapper
import io.reactivex.Single
import kotlin.text.StringChecks
import app.model.Message2
import app.model.UserVipOwner
import app.book.entity.UserEntity
import app.network.ApiService

class BalanceActionHandler(val repo: AppStore, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            val balance: Single<BalanceModel> = (repo.network.api as ApiService).getBalance()
            // On success the balance is saved first. Any error is replaced by the original
            // argument p0, because ValueMapper returns its stored value for every kind.
            balance.doOnSuccess(SwitchDelegate(BalanceActionHandler(repo, 1), 17)).map(SwitchDelegate(ValueReturner(p0, 1), 18)).onErrorReturn(ValueMapper(p0, 1))
        }
        1 -> {
            // p0 must be a BalanceModel, or the cast throws ClassCastException.
            repo.database.saveBalance((p0 as BalanceModel).coin, p0.premium, p0.bonusCoin)
            Unit
        }
        2 -> {
            val balance: Single<BalanceModel> = (repo.network.api as ApiService).getBalance()
            balance.doOnSuccess(SwitchDelegate(BalanceActionHandler(repo, 3), 14)).map(SwitchDelegate(ValueReturner(p0, 0), 15)).onErrorReturn(ValueMapper(p0, 0))
        }
        3 -> {
            repo.database.saveBalance((p0 as BalanceModel).coin, p0.premium, p0.bonusCoin)
            Unit
        }
        4 -> {
            p0 as UserEntity
            val t = p0.token
            repo.apply {
                token = t
                // A null token reaches the network layer as an empty string.
                network.setAuthToken(t.orEmpty())
                user = MessageMapper.toUser(p0)
                userId = p0.uid
                if (p0.vipLevel == 9) {
                    p0.vipExpiredTime.compareTo(System.currentTimeMillis() / 1000)
                }
                // regTime is in seconds and is compared with now minus seven days (604800000 ms).
                // At now = 1700604800000 ms the cutoff is 1700000000 s, so any earlier
                // registration clears is_new_user.
                if (p0.regTime < (System.currentTimeMillis() - 604800000) / 1000) {
                    preferences.putBoolean("is_new_user", false)
                }
            }
            Unit
        }
        5 -> {
            p0 as Message2
            repo.clearSession()
            Unit
        }
        else -> {
            (p0 as UserVipOwner).apply {
                toString()
                if (autoRenewing) {
                    StringChecks.isNullOrBlankText(skuId)
                }
                repo.isVip = opening
            }
            Unit
        }
    }
}
