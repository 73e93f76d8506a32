package com.fentalix.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.purchase.RechargeHistoryFragment
import com.fentalix.app.ui.payment.log.PaymentLogActivity
import com.fentalix.app.ui.payment.premium.PremiumActivity
import com.fentalix.app.ui.payment.premium.PremiumListFragment
import com.fentalix.app.ui.subscribe.record.SubscribeRecordActivity
import com.fentalix.app.ui.subscribe.chaptersub.ChapterSubscribeActivity
import unlocked.SubscribeRecordFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elritix.data.PaymentRepository
import io.reactivex.Completable
import io.reactivex.Single
import androidx.work.ExistingWorkPolicy
import app.book.entity.ReadingStatistic
import io.reactivex.schedulers.Schedulers
import com.fentalix.app.ui.payment.PayActivity
import com.fentalix.app.ui.payment.PaymentFragment
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuItem
import org.junit.Assert.assertEquals
import app.provider3.ServiceLocator
import com.fentalix.app.ui.wallet.WalletActivity
import com.fentalix.app.ui.wallet.WalletFragment
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.mine.MineFragment
import com.fentalix.app.ui.web.ExternalWebActivity
import com.fentalix.app.ui.web.ExternalWebFragment
import com.fentalix.app.ui.payment.dialog.DirectPaymentFragment
import app.webbridge.JsBridge
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import group.deny.app.widgets.StatusLayout
import okhttp3.OkHttpClient
import okhttp3.Request

/** Payments and wallet: the recharge screen, purchases, balances and their histories. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class PaymentJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Job 73: the wallet shows the account's coin and voucher balances, fetched again when it comes back. */
    @Test
    fun theWalletShowsTheBalancesOfTheAccount() {
        signInGuest()
        val api = ServiceLocator.store.remote.api
        val balance = api.balance.blockingGet()
        val activity = Robolectric.buildActivity(WalletActivity::class.java, Intent(app, WalletActivity::class.java)).setup()
        val wallet = activity.get().supportFragmentManager.fragments.single() as WalletFragment
        assertTrue(waitUntil {
            wallet.binding?.tvCoinValue?.text == "${balance.coin}" && wallet.binding?.tvVoucherValue?.text == "${balance.premium}"
        })
        buyCoins("coins_1000", "token-73")
        activity.pause().resume()
        assertTrue(waitUntil { wallet.binding!!.tvCoinValue.text == "${balance.coin + 1000}" })
    }

    /** Job 73 on the Me tab: its balances are the account's, fetched again when the tab comes back. */
    @Test
    fun theMeTabShowsTheBalancesFetchedAgainWhenItComesBack() {
        signInGuest()
        val coins = ServiceLocator.store.remote.api.balance.blockingGet().coin
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab", "user")).setup()
        var mine: MineFragment? = null
        waitUntil { (activity.get().supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment).childFragmentManager.findFragmentByTag("user").also { mine = it as MineFragment? } != null }
        assertTrue(waitUntil { mine!!.binding.nCoinsValue.text == "$coins" })
        buyCoins("coins_1000", "token-73-me")
        activity.pause().resume()
        assertTrue(waitUntil { mine!!.binding.nCoinsValue.text == "${coins + 1000}" })
    }

    /**
     * Job 69: on the recharge screen the user taps a coin pack; the app creates the order on the server and opens the
     * store's sheet. The store stand-in sells nothing by itself: the test reports the purchase as the store would, and
     * the app has it verified by the server, which pays the order and credits the coins.
     */
    @Test
    fun buyingCoinsOnTheRechargeScreenCreditsThemOnceTheStoreReportsThePurchase() {
        signInGuest()
        val activity = Robolectric.buildActivity(PayActivity::class.java, PayActivity.createIntent(app, null, "wallet")).setup().get()
        val payment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as PaymentFragment
        var packs = emptyList<View>()
        assertTrue(waitUntil {
            packs = views(payment.binding!!.productList).filter { it.hasOnClickListeners() && it.parent is PaymentSkuItem }
            packs.isNotEmpty()
        })
        packs[0].performClick()
        assertTrue(waitUntil { payment.loadingDialog.isShowing })
        val coins = ServiceLocator.store.remote.api.balance.blockingGet().coin
        val store = payment.platformMap.getValue("googleplay")
        val purchase = Purchase("""{"orderId":"GPA.0001","packageName":"${app.packageName}","productId":"coins_100",""" +
            """"purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-0001","acknowledged":false}""", "")
        val order = Single.fromCallable { PaymentRepository(ServiceLocator.store).orderVerifyRequestId("coins_100", "googleplay").orEmpty() }
        assertTrue(waitUntil { order.subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() })
        store.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        assertTrue(waitUntil { !payment.loadingDialog.isShowing })
        assertEquals(coins + 100, ServiceLocator.store.remote.api.balance.blockingGet().coin)
    }

    /**
     * Job 71: the recharge screen's restore item asks the store again for the account's purchases; the store stand-in
     * holds none, and the user is told there is nothing to restore.
     */
    @Test
    fun restoringPurchasesTellsTheUserWhenTheStoreHoldsNone() {
        signInGuest()
        val activity = Robolectric.buildActivity(PayActivity::class.java, PayActivity.createIntent(app, null, "wallet")).setup().get()
        val payment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as PaymentFragment
        assertTrue(payment.binding!!.toolbar.menu.performIdentifierAction(R.id.reset, 0))
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.dialog_text_error_no_content), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    /** Job 74: the recharge history lists the account's paid orders, with the coins each one brought. */
    @Test
    fun theRechargeHistoryListsThePaidOrders() {
        signInGuest()
        buyCoins("coins_500", "token-74")
        val activity = Robolectric.buildActivity(PaymentLogActivity::class.java, Intent(app, PaymentLogActivity::class.java)).setup().get()
        val history = activity.supportFragmentManager.fragments.single() as RechargeHistoryFragment
        assertTrue(waitUntil { history.orderAdapter.data.any { it.productName == "coins_500" } })
        val row = history.binding.paymentList.getChildAt(history.orderAdapter.data.indexOfFirst { it.productName == "coins_500" })
        assertEquals("+500 Coins", row.findViewById<TextView>(R.id.item_payment_coin).text.toString())
    }

    /** Job 74: the recharge history, made again as the device turns, still lists the paid orders. */
    @Test
    fun theRechargeHistoryListsThePaidOrdersAfterARotation() {
        signInGuest()
        buyCoins("coins_500", "token-74-turn")
        val screen = Robolectric.buildActivity(PaymentLogActivity::class.java, Intent(app, PaymentLogActivity::class.java)).setup()
        val history = { screen.get().supportFragmentManager.fragments.single() as RechargeHistoryFragment }
        assertTrue(waitUntil { history().orderAdapter.data.any { it.productName == "coins_500" } })
        waitUntil(2) { false } // the list's last row asks for the next page, which is empty
        screen.recreate()
        assertTrue(waitUntil { history().orderAdapter.data.any { it.productName == "coins_500" } })
        assertEquals(StatusLayout.State.CONTENT, history().binding.paymentPageState.state)
    }

    /**
     * Job 74, the server's refusal: once the account has signed in elsewhere (the server renews its token), the recharge
     * history shows the server's answer in its error state.
     */
    @Test
    fun theRechargeHistoryShowsTheServersRefusal() {
        signInGuest()
        val elsewhere = Request.Builder().url(System.getProperty("api.base.url") + "v1/user.sns?sns_platform=facebook&access_token=fb-74")
            .header("Authorization", "Bearer " + ServiceLocator.store.token).build()
        OkHttpClient().newCall(elsewhere).execute().close()
        try {
            val activity = Robolectric.buildActivity(PaymentLogActivity::class.java, Intent(app, PaymentLogActivity::class.java)).setup().get()
            val page = (activity.supportFragmentManager.fragments.single() as RechargeHistoryFragment).binding.paymentPageState
            assertTrue(waitUntil { page.state == StatusLayout.State.ERROR })
            assertEquals("login required", (page.getView(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).text.toString())
        } finally { // signed out, the device's guest sign-in takes up the renewed session, for the other tests
            ServiceLocator.store.clearSession()
            signInGuest()
        }
    }

    /** Job 75: the voucher history lists the vouchers given to the account, here by the day's check-in. */
    @Test
    fun theVoucherHistoryListsTheVouchersGiven() {
        signInGuest()
        val reward = ServiceLocator.store.remote.api.checkIn(0).blockingGet().premium
        val activity = Robolectric.buildActivity(PremiumActivity::class.java, Intent(app, PremiumActivity::class.java)).setup().get()
        val vouchers = activity.supportFragmentManager.fragments.single() as PremiumListFragment
        assertTrue(waitUntil { vouchers.adapter.data.isNotEmpty() })
        assertEquals("Check-in", vouchers.adapter.data[0].type)
        val row = vouchers.binding.list.getChildAt(0)
        assertEquals("+$reward", row.findViewById<TextView>(R.id.item_premium_num).text.toString())
        assertEquals(app.getString(R.string.premium_status_valid), row.findViewById<TextView>(R.id.status).text.toString())
        // when they were given and until when they hold
        val at = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"
        assertTrue(row.findViewById<TextView>(R.id.item_premium_create_time).text.matches(Regex("Received $at")))
        assertTrue(row.findViewById<TextView>(R.id.item_premium_period).text.matches(Regex("Valid until $at")))
    }

    /** Job 76: the unlock record lists each book whose chapters the account unlocked, with what they cost. */
    @Test
    fun theUnlockRecordListsTheBooksUnlocked() {
        signInGuest()
        buyCoins("coins_100", "token-76")
        val chapter = ServiceLocator.store.remote.api.getChapterDetailNew(102, 102006, 1, 0, "").blockingGet()
        assertEquals(1, chapter.status)
        val activity = Robolectric.buildActivity(SubscribeRecordActivity::class.java, Intent(app, SubscribeRecordActivity::class.java)).setup().get()
        val records = activity.supportFragmentManager.fragments.single() as SubscribeRecordFragment
        assertTrue(waitUntil { records.recordAdapter.data.any { it.bookId == 102 } })
        val record = records.recordAdapter.data.first { it.bookId == 102 }
        assertEquals("Iron Stars" to 1, record.title to record.chapterCount)
        val row = records.binding.recordListView.getChildAt(records.recordAdapter.data.indexOf(record))
        assertEquals("Chapters unlocked: 1", row.findViewById<TextView>(R.id.item_subscribe_unlocked_chapter).text.toString())
    }

    /** Job 76, drilling down: a book's record opens the chapters unlocked in it, and the screen's back leaves them. */
    @Test
    fun anUnlockRecordOpensTheBooksUnlockedChaptersAndGoesBack() {
        signInGuest()
        buyCoins("coins_100", "token-76b")
        ServiceLocator.store.remote.api.getChapterDetailNew(102, 102007, 1, 0, "").blockingGet()
        val activity = Robolectric.buildActivity(SubscribeRecordActivity::class.java, Intent(app, SubscribeRecordActivity::class.java)).setup().get()
        val records = activity.supportFragmentManager.fragments.single() as SubscribeRecordFragment
        assertTrue(waitUntil { records.recordAdapter.data.any { it.bookId == 102 } })
        records.binding.recordListView.getChildAt(records.recordAdapter.data.indexOfFirst { it.bookId == 102 })
            .findViewById<View>(R.id.item_subscribe_record_detail).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        val chapters = Robolectric.buildActivity(ChapterSubscribeActivity::class.java, opened).setup().get()
        assertTrue(waitUntil { texts(chapters.window.decorView).any { it.startsWith("Chapter 7") } })
        val toolbar = chapters.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is android.widget.ImageButton }.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(chapters.isFinishing)
    }

    /**
     * Job 55: the reader's report work (enqueued as the reader enqueues it when it closes) sends the time read today
     * and not yet reported to the server, which counts it towards the reading rewards; the day's row is then marked
     * reported.
     */
    @Test
    fun theReadingReportSendsTheTimeReadTodayOnce() {
        signInGuest()
        val api = ServiceLocator.store.remote.api
        val before = api.reportReading(0).blockingGet().during
        val day = (com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis()) / 1000).toInt()
        val dao = ServiceLocator.store.local.database.progressDao()
        val uid = ServiceLocator.getUserId()
        Completable.fromAction { dao.insert(ReadingStatistic(day, uid, 400, 400)) }.subscribeOn(Schedulers.io()).blockingAwait()
        androidx.room.util.SharedHelpers.enqueueUniqueWorker("ReadingReportWorker", null, com.bumptech.glide.AppWorkFacade.workManager, "ReadingReportWorker", ExistingWorkPolicy.REPLACE)
        val pending = Single.fromCallable { dao.findByDay(uid, day)!!.pendingTimeSeconds }.subscribeOn(Schedulers.io())
        assertTrue(waitUntil { pending.blockingGet() == 0 })
        assertEquals(before + 400, api.reportReading(0).blockingGet().during)
    }

    /** Job 70: the Mine tab's VIP card opens the account's membership page (the server's member_h5) as an in-app web page. */
    @Test
    fun theVipCardOpensTheMembershipPage() {
        signInGuest()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        val main = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        main.binding.navigation.getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()
        val mine = main.childFragmentManager.findFragmentByTag("user") as MineFragment
        assertTrue(waitUntil { mine.pendingScreenUrl != null })
        mine.binding.mineItemVip.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExternalWebActivity::class.java.name, started?.component?.className)
        assertTrue(started.getStringExtra("url")!!.startsWith("https://popnovelh5.fentalix.net/v1/member/payment?user_id=" + ServiceLocator.getUserId()))
    }

    /** A paid order on the server, as after the store reported its purchase (the app's own API calls). */
    private fun buyCoins(product: String, token: String) {
        val api = ServiceLocator.store.remote.api
        val order = api.createOrder(product, "googleplay", 1, null, 0, null, null, null, null).blockingGet()
        api.chargeGoogle(mapOf("package_name" to app.packageName, "product_id" to product, "purchase_token" to token,
            "order_id" to order.id)).blockingGet()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Job 72: a web page's purchase call (the page's bridge, as its script calls it) orders the product on the server
     * and opens the store's sheet over the page; the test reports the purchase as the store would, the server credits
     * the coins and the page's callback hears of the product.
     */
    @Test
    fun aPurchaseFromAWebPageIsOrderedCreditedAndToldToThePage() {
        signInGuest()
        val web = Robolectric.buildActivity(ExternalWebActivity::class.java,
            Intent(app, ExternalWebActivity::class.java).putExtra("url", "https://m.site-f.example/pay/coins.html")).setup().get()
        val page = web.supportFragmentManager.findFragmentByTag("ExternalWebFragment") as ExternalWebFragment
        val bridge = shadowOf(page.binding.webView).getJavascriptInterface("AndroidProxy") as JsBridge
        val coins = ServiceLocator.store.remote.api.balance.blockingGet().coin
        bridge.launchPurchase("""{"id":"coins_1000"}""", false, "onCoinsBought")
        val order = Single.fromCallable { PaymentRepository(ServiceLocator.store).orderVerifyRequestId("coins_1000", "googleplay").orEmpty() }
        assertTrue(waitUntil { order.subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() })
        val sheet = page.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as DirectPaymentFragment
        val purchase = Purchase("""{"orderId":"GPA.0072","packageName":"${app.packageName}","productId":"coins_1000",""" +
            """"purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-72","acknowledged":false}""", "")
        sheet.channelInfoMap.getValue("googleplay").onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        assertTrue(waitUntil { ServiceLocator.store.remote.api.balance.blockingGet().coin == coins + 1000 })
        assertTrue(waitUntil { shadowOf(page.binding.webView).lastEvaluatedJavascript.orEmpty().contains("onCoinsBought") })
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
