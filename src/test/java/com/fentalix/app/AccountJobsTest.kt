package com.fentalix.app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import app.binding.AccountLinkBinding
import app.provider3.ServiceLocator
import app.ui.emailbind.BindEmailFragment
import app.sns.login.LoginFragment as LoginFragment2
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.mine.MineFragment
import com.fentalix.app.ui.mine.RatingDialogFragment
import com.fentalix.app.ui.login.LoginExpiredAlertActivity
import com.fentalix.app.ui.profile.ProfileActivity
import com.fentalix.app.ui.profile.nickname.NickNameActivity
import com.fentalix.app.ui.profile.nickname.NickNameFragment
import com.fentalix.app.ui.settings.SettingsActivity
import com.fentalix.app.ui.settings.SettingsFragment
import com.fentalix.app.ui.settings.account.AccountSettingActivity
import com.fentalix.app.ui.settings.account.AccountSettingsFragment
import com.fentalix.app.ui.settings.account.UnbindConfirmDialog
import com.fentalix.app.ui.settings.email.bindemail.BindEmailOrForgotPwdActivity
import com.fentalix.app.ui.settings.email.changeemail.ChangeEmailActivity
import com.fentalix.stubserver.ApiServer
import com.linecorp.linesdk.auth.LineAuthenticationActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import emailchange.ChangeEmailFragment
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import profile.ProfileFragment

/** Account and profile: sign-in (Facebook, LINE, an expired session), sign-out, linked accounts, email binding, nickname and avatar, rating the app, on the API server stand-in. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class AccountJobsTest {

    /** Job 22: the nickname screen shows the current name and saves the typed one (trimmed) on the server. */
    @Test
    fun theNicknameScreenSavesTheNewNickname() {
        signInGuest()
        ServiceLocator.provideUserDao().loadUserInfo().blockingGet() // as the Mine tab loads the user
        val activity = open(NickNameActivity::class.java)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<NickNameFragment>().single()
        assertEquals(serverUser().getString("nick"), page.binding.nickName.text.toString())
        page.binding.nickName.setText("  Night Owl ")
        page.binding.save.performClick()
        assertTrue(waitUntil { serverUser().optString("nick") == "Night Owl" })
    }

    /** Job 17: logging out in the settings clears the stored session. */
    @Test
    fun loggingOutInTheSettingsClearsTheSession() {
        signInGuest()
        val activity = open(SettingsActivity::class.java)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        assertTrue(page.binding!!.logout.isShown)
        page.binding!!.logout.performClick()
        assertTrue(waitUntil { !ServiceLocator.isLoggedIn() })
    }

    /** Job 16: the "login expired" alert opens the sign-in screen and closes once the sign-in comes back. */
    @Test
    fun theLoginExpiredAlertOpensTheSignInAndClosesAfterIt() {
        val activity = open(LoginExpiredAlertActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil(1) { false }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component?.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
    }

    /** Job 12: Facebook sign-in opens Facebook's login; the token it answers signs in on the server and the screen closes. */
    @Test
    fun facebookSignInSignsInWithTheTokenFacebookAnswers() {
        signInGuest()
        val (activity, page) = openLogin()
        page.binding.facebookLogin.performClick()
        answerFacebookLogin(activity, "fb-token-1")
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, serverUser().getInt("user_identity"))
    }

    /** Job 60 (and the profile report): a sign-in on the sign-in screen is told to the main screen, which pulls the account's cloud shelf and reports its profile. */
    @Test
    fun aSignInIsToldToTheMainScreenWhichPullsTheCloudShelfAndReportsTheProfile() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        waitUntil(1) { false }
        val shelf = RepositoryProvider.provideBannerRepository()
        shelf.coreStore.remote.api.saveBookShelfItem(203, 1, 0, 1f, 1f, "").blockingGet()
        val (activity, page) = openLogin()
        page.binding.facebookLogin.performClick()
        answerFacebookLogin(activity, "fb-token-3")
        assertTrue(waitUntil { (shelf.getBookshelf().subscribeOn(Schedulers.io()).blockingFirst() as List<*>)
            .any { (it as app.model.ExtendBookShelf).bookShelf.bookId == 203 } })
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("ReportUserInfoJob").get().isNotEmpty())
    }

    /** Job 13: LINE sign-in opens LINE's login screen; cancelling it leaves the user a guest, going on as a LINE account signs in on the server. */
    @Test
    fun lineSignInSignsInAsTheLineAccountAndCancellingItLeavesAGuest() {
        signInGuest()
        val (activity, page) = openLogin()
        answerLineLogin(activity, page, null)
        assertTrue(waitUntil { !page.loadingDialog.isShowing })
        assertFalse(activity.isFinishing)
        assertEquals(1, serverUser().getInt("user_identity"))
        answerLineLogin(activity, page, "Sunny")
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(2, serverUser().getInt("user_identity"))
        // The device's account row keeps LINE (2) as the last sign-in, for the Mine and profile badges.
        assertEquals(2, ServiceLocator.store.database.database.userDao().observeUser().blockingFirst().lastLoginType)
    }

    /** Job 11: Google sign-in (no Play services here: the app's fallback) opens Google's sign-in; the account it answers signs in on the server. */
    @Test
    fun googleSignInSignsInWithTheAccountGoogleAnswers() {
        signInGuest()
        val (activity, page) = openLogin()
        page.binding.googleLogin.performClick()
        waitUntil(1) { false }
        // Play services are missing, so the app offers their update; declining goes on with Google's sign-in screen.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil(1) { false }
        val sdk = shadowOf(activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.zab(JSONObject().put("id", "g-1").put("tokenId", "google-id-token-1")
            .put("expirationTime", Long.MAX_VALUE / 1000).put("obfuscatedIdentifier", "g-1").put("grantedScopes", JSONArray()).toString())
        shadowOf(activity).receiveResult(sdk.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(2, serverUser().getInt("user_identity"))
        // The device's account row keeps Google (3) as the last sign-in, for the Mine and profile badges.
        assertEquals(3, ServiceLocator.store.database.database.userDao().observeUser().blockingFirst().lastLoginType)
    }

    /** Job 18: linking Facebook in the account settings links the account Facebook answers; its row shows it linked, and a tap on the linked row unlinks it once confirmed. */
    @Test
    fun linkingFacebookInTheAccountSettingsShowsItLinked() {
        signInGuest()
        val activity = open(AccountSettingActivity::class.java)
        val page = shownIn<AccountSettingsFragment>(activity)
        assertFalse(page.binding.facebookSwitch.isChecked)
        page.binding.linkToFacebook.performClick()
        answerFacebookLogin(activity, "fb-token-2")
        assertTrue(waitUntil { page.binding.facebookSwitch.isChecked })
        assertEquals("(fb-token-2)", page.binding.facebookName.text.toString())
        page.binding.linkToFacebook.performClick()
        waitUntil(1) { false }
        (page.childFragmentManager.findFragmentByTag("UnbindConfirmDialog") as UnbindConfirmDialog).binding.btnConfirm.performClick()
        assertTrue(waitUntil { !page.binding.facebookSwitch.isChecked })
    }

    /** Job 21: the profile header opens the image picker; the picked image is cropped, and the cropped one is uploaded as the avatar. */
    @Test
    fun aPickedAndCroppedImageBecomesTheAvatar() {
        signInGuest()
        val activity = open(ProfileActivity::class.java)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        page.binding!!.topHeader.performClick()
        waitUntil(1) { false }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
        val image = File(activity.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitUntil(1) { false }
        // uCrop's screen (an outside library's) writes the cropped image where the app asked and answers its address.
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component?.className)
        val cropped = UCrop.getOutput(crop.intent)!!
        File(cropped.path!!).apply { parentFile?.mkdirs(); writeBytes(image.readBytes()) }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("com.yalantis.ucrop.OutputUri", cropped))
        // the loading dialog shows while the image uploads
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is app.dialog2.LoadingDialog && loading.isShowing)
        assertTrue(waitUntil { serverUser().getString("avatar").isNotEmpty() })
        assertTrue(waitUntil { !loading.isShowing })
    }

    /** Job 19: the account settings' email row binds an email with the code mailed to it, then sets a password; the server keeps the email. */
    @Test
    fun bindingAnEmailSetsItWithTheMailedCode() {
        val (activity, page) = openEmailBinding("reader19@example.com")
        page.mVerifyCodeRoot.editEmailCode.setText(ApiServer.mailedCode("reader19@example.com"))
        page.mVerifyCodeRoot.continueButton.performClick()
        assertTrue(waitUntil { page.mSetPwdRoot.root.isShown })
        page.mSetPwdRoot.editPwd.setText("read1234")
        page.mSetPwdRoot.btnComplete.performClick()
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("Bind Email Success", ShadowToast.getTextOfLatestToast())
        assertEquals("reader19@example.com", serverUser().getString("email"))
    }

    /** Job 19, a wrong code: the server's refusal is shown, the code step stays and takes the right code after it. */
    @Test
    fun aWrongEmailCodeIsRefusedAndTheRightOneCanFollow() {
        val (_, page) = openEmailBinding("reader19b@example.com")
        val code = ApiServer.mailedCode("reader19b@example.com")!!
        page.mVerifyCodeRoot.editEmailCode.setText(if (code == "00000") "11111" else "00000")
        page.mVerifyCodeRoot.continueButton.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "wrong verification code" })
        assertTrue(page.mVerifyCodeRoot.root.isShown && page.mVerifyCodeRoot.continueButton.isClickable)
        page.mVerifyCodeRoot.editEmailCode.setText(code)
        page.mVerifyCodeRoot.continueButton.performClick()
        assertTrue(waitUntil { page.mSetPwdRoot.root.isShown })
    }

    /** Job 82: Me (its header showing the guest's account id, its menus the server's rows) -> rate us opens the rating prompt; its "rate" button opens the app's page in the store. */
    @Test
    fun rateUsOpensTheAppsStorePage() {
        signInGuest()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("tab", "user")).setup().get()
        var mine: MineFragment? = null
        waitUntil { (main.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment).childFragmentManager.findFragmentByTag("user").also { mine = it as MineFragment? } != null }
        assertTrue(waitUntil { mine!!.binding.headerView.accountId.text.toString() == "ID: " + ServiceLocator.getUserId() })
        // a guest's name line asks to log in to the app, its words before the app's name coloured
        assertTrue(waitUntil { mine!!.binding.headerView.accountNick.text.toString() == "Login to Fentalix" })
        val nick = mine!!.binding.headerView.accountNick.text as android.text.Spanned
        assertEquals("Login to ".length, nick.getSpanEnd(nick.getSpans(0, nick.length, android.text.style.ForegroundColorSpan::class.java).single()))
        assertTrue(waitUntil { "Daily check-in" in texts(mine!!.binding.motionMenuUp) && "Completed stories on sale" in texts(mine!!.binding.motionMenuDown) })
        mine!!.binding.rating.performClick()
        var dialog: RatingDialogFragment? = null
        assertTrue(waitUntil { (mine!!.parentFragmentManager.findFragmentByTag("RatingDialog") as RatingDialogFragment?).also { dialog = it }?.view != null })
        dialog!!.requireView().findViewById<android.view.View>(R.id.rating).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + main.packageName, store.dataString)
    }

    /** Job 20: for a verified address the account settings' email row opens the email change; the new address, with the code mailed to it, replaces the old one on the server and in the row. */
    @Test
    fun changingTheEmailSetsTheNewAddressWithItsMailedCode() {
        val (row, activity, page) = openEmailChange("reader20", "reader20new@example.com")
        page.mVerifyCodeRoot.editEmailCode.setText(ApiServer.mailedCode("reader20new@example.com"))
        page.mVerifyCodeRoot.continueButton.performClick()
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("reader20new@example.com", serverUser().getString("email"))
        assertTrue(waitUntil { row.emailName.text.toString() == "reader20new@example.com" })
    }

    /** Job 20, a wrong code: the server's refusal is shown, the code step's button is usable again and the right code then changes the address. */
    @Test
    fun aWrongCodeForTheNewEmailIsRefusedAndTheRightOneCanFollow() {
        val (_, activity, page) = openEmailChange("reader20b", "reader20c@example.com")
        val code = ApiServer.mailedCode("reader20c@example.com")!!
        page.mVerifyCodeRoot.editEmailCode.setText(if (code == "00000") "11111" else "00000")
        page.mVerifyCodeRoot.continueButton.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "wrong verification code" })
        assertTrue(page.mVerifyCodeRoot.root.isShown && page.mVerifyCodeRoot.continueButton.isClickable)
        page.mVerifyCodeRoot.editEmailCode.setText(code)
        page.mVerifyCodeRoot.continueButton.performClick()
        assertTrue(waitUntil { activity.isFinishing })
    }

    /** Facebook's login screen, asked for by [activity], answers a signed-in account with [token]. */
    private fun answerFacebookLogin(activity: Activity, token: String) {
        waitUntil(1) { false }
        val sdk = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, sdk.intent.component?.className)
        val request = sdk.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val access = AccessToken(token, request.applicationId, "fb-user", request.permissions, null, null, null, null, null, null)
        shadowOf(activity).receiveResult(sdk.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, access)))
    }

    /** The login screen's LINE button opens LINE's login screen, which goes on as the LINE account [name] or, with none, is cancelled. */
    private fun answerLineLogin(activity: LoginActivity, page: LoginFragment2, name: String?) {
        page.binding.lineLogin.performClick()
        waitUntil(1) { false }
        // The wait shows on every try: a later one is not closed by the last try's answer, which AuthViewModel keeps.
        assertTrue(page.loadingDialog.isShowing)
        val sdk = shadowOf(activity).nextStartedActivityForResult
        val line = Robolectric.buildActivity(LineAuthenticationActivity::class.java, sdk.intent).setup().get()
        if (name != null) line.findViewById<EditText>(android.R.id.edit).setText(name)
        line.findViewById<Button>(if (name != null) android.R.id.button1 else android.R.id.button2).performClick()
        assertTrue(line.isFinishing)
        shadowOf(activity).receiveResult(sdk.intent, shadowOf(line).resultCode, shadowOf(line).resultIntent)
    }

    private fun openLogin(): Pair<LoginActivity, LoginFragment2> {
        val activity = open(LoginActivity::class.java)
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment2>().single()
    }

    /** The signed-in user as the server stand-in answers v1/user.info for the session's token. */
    private fun serverUser(): JSONObject {
        val request = Request.Builder().url(System.getProperty("api.base.url") + "v1/user.info")
            .header("Authorization", "Bearer " + ServiceLocator.store.token).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    /** Account settings -> email (no address yet): the binding screen, with [email] typed and its code sent. */
    private fun openEmailBinding(email: String): Pair<BindEmailOrForgotPwdActivity, BindEmailFragment> {
        signInGuest()
        val settings = open(AccountSettingActivity::class.java)
        shownIn<AccountSettingsFragment>(settings).binding.bindEmail.performClick()
        val (activity, page) = started<BindEmailOrForgotPwdActivity, BindEmailFragment>(settings)
        page.mInputEmailRoot.editEmail.setText(email)
        page.mInputEmailRoot.sendCodeButton.performClick()
        assertTrue(waitUntil { page.mVerifyCodeRoot.root.isShown })
        return activity to page
    }

    /**
     * A guest whose address [name]@example.com is bound (through the app's own calls), in the account settings (whose
     * email row is returned) -> email: the change screen, with the current address and [newEmail] typed and its code sent.
     */
    private fun openEmailChange(name: String, newEmail: String): Triple<AccountLinkBinding, ChangeEmailActivity, ChangeEmailFragment> {
        signInGuest()
        val accounts = ServiceLocator.provideSettingsRepository()
        accounts.sendEmailVerification("$name@example.com", "bind").blockingGet()
        accounts.setEmail("$name@example.com", ApiServer.mailedCode("$name@example.com")!!, "bind").blockingGet()
        ServiceLocator.provideUserDao().loadUserInfo().blockingGet()
        val settings = open(AccountSettingActivity::class.java)
        val row = shownIn<AccountSettingsFragment>(settings).binding
        assertTrue(waitUntil { row.emailName.text.toString() == "$name@example.com" })
        row.bindEmail.performClick()
        val (activity, page) = started<ChangeEmailActivity, ChangeEmailFragment>(settings)
        assertTrue(waitUntil { page.mInputEmailRoot.emailSuffix.text.toString() == "@example.com" })
        page.mInputEmailRoot.currentEmailEdit.setText(name)
        page.mInputEmailRoot.newEmailEdit.setText(newEmail)
        page.mInputEmailRoot.sendCodeButton.performClick()
        assertTrue(waitUntil { page.mVerifyCodeRoot.root.isShown })
        // the code page names the address the code went to
        assertTrue(page.mVerifyCodeRoot.verifyCodeDes.text.toString().let { it.startsWith("Enter the code we sent to ") && newEmail in it })
        return Triple(row, activity, page)
    }

    /** The screen that [activity]'s navigation host shows. */
    private inline fun <reified T : Fragment> shownIn(activity: FragmentActivity): T =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<T>().single()

    /** The activity that [opener] started, and the screen it shows. */
    private inline fun <reified A : FragmentActivity, reified F : Fragment> started(opener: Activity): Pair<A, F> {
        val intent = shadowOf(opener).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(A::class.java, intent).setup().get()
        waitUntil(1) { false }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private fun <T : FragmentActivity> open(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().get()
        waitUntil(1) { false }
        return activity
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
