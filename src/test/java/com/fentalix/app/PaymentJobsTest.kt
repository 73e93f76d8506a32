package com.fentalix.app

import android.content.Intent
import app.provider3.ServiceLocator
import com.fentalix.app.ui.wallet.WalletActivity
import com.fentalix.app.ui.wallet.WalletFragment
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Payments and wallet: the recharge screen, purchases, balances and their histories. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProviders::class])
class PaymentJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Job 73: the wallet shows the account's coin and voucher balances, fetched again when it comes back. */
    @Test
    fun theWalletShowsTheBalancesOfTheAccount() {
        signInGuest()
        val activity = Robolectric.buildActivity(WalletActivity::class.java, Intent(app, WalletActivity::class.java)).setup()
        val wallet = activity.get().supportFragmentManager.fragments.single() as WalletFragment
        assertTrue(waitUntil { wallet.binding?.tvCoinValue?.text == "0" && wallet.binding?.tvVoucherValue?.text == "0" })
        ServiceLocator.store.remote.api.checkIn(0).blockingGet()
        activity.pause().resume()
        assertTrue(waitUntil { wallet.binding!!.tvVoucherValue.text == "5" })
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
