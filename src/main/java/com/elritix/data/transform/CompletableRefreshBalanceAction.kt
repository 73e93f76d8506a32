package com.elritix.data.transform

import com.elritix.data.CoreStore
import com.elritix.data.network.model.BalanceModel

internal class CompletableRefreshBalanceAction(private val coreStore: CoreStore) :
    (BalanceModel) -> Unit {


    override fun invoke(model: BalanceModel) {

        // Stores the model's coins, vouchers and bonus coins; nothing is returned.
        coreStore.database.saveBalance(model.coin, model.premium, model.bonusCoin)
    }
}
