package com.fentalix.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import app.provider3.ServiceLocator
import app.webbridge.JsBridge
import com.fentalix.app.ui.genre.GenreActivity
import com.fentalix.app.ui.web.ExternalWebActivity
import com.fentalix.app.ui.web.ExternalWebFragment
import com.fentalix.app.ui.web.MenuDialog
import com.fentalix.app.ui.web.WebReportDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** In-app web pages: ExternalWebActivity and the page's JS bridge. Robolectric's WebView runs no script, so the
 * tests call the bridge object that the page's script would call. */
@RunWith(AppClassesRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ManifestProviders::class])
class WebJobsTest {

    /** Job 83: an app web page opens with the user on its address; its bridge gives the user, opens an app route and the login, and closes the page. */
    @Test
    fun webPageOpensAndItsBridgeActs() {
        signInGuest()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        android.support.v4.media.session.AppHelpers.openWebPage(from, "https://m.site-f.example/event/spring.html?titlebar=hide")
        val web = Robolectric.buildActivity(ExternalWebActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val view = web.findViewById<WebView>(R.id.web_view)
        val loaded = Uri.parse(shadowOf(view).lastLoadedUrl)
        assertEquals("/event/spring.html", loaded.path)
        assertEquals(ServiceLocator.getUserId().toString(), loaded.getQueryParameter("user_id"))

        val bridge = shadowOf(view).getJavascriptInterface("AndroidProxy") as JsBridge
        val user = JSONObject(bridge.requestUserInfo())
        assertEquals(ServiceLocator.getUserId(), user.getInt("id"))
        assertEquals(ServiceLocator.store.token, user.getString("token"))

        bridge.openUri("fentalix://navigator/genre")
        waitUntil(1) { false }
        val route = shadowOf(web).nextStartedActivity
        assertEquals("/genre", route.data?.path)
        assertEquals(GenreActivity::class.java.name, web.packageManager.resolveActivity(route, 0)?.activityInfo?.name)

        bridge.login()
        waitUntil(1) { false }
        val login = shadowOf(web).nextStartedActivity
        assertEquals(com.fentalix.app.ui.login.LoginActivity::class.java.name, login.component?.className)
        assertEquals("h5", login.getStringExtra("source_page"))

        bridge.close()
        assertTrue(waitUntil { web.isFinishing })
    }

    /** Job 83: the page menu's error report (WebReportDialog, as the menu's REPORT action shows it) counts the text
     * (cut at 500 letters) and sends it, the page and picture; the server's answer is shown and the form closes.
     * Robolectric's WebView has no size, so the picture that the action would take of it is written here. */
    @Test
    fun reportFormSendsTheError() {
        val page = openEventPage()
        val picture = java.io.File(page.requireContext().cacheDir, "webview_snapshot.jpg")
        picture.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, it) }
        WebReportDialog().apply {
            arguments = Bundle().apply { putString("web_url", page.binding.webView.url); putString("photo_file", picture.path) }
        }.show(page.childFragmentManager, null)
        val report = { page.childFragmentManager.fragments.filterIsInstance<WebReportDialog>().firstOrNull() }
        assertTrue(waitUntil { report()?.isResumed == true })

        // the counter follows the text, and a text beyond 500 letters is cut to 500
        val input = report()!!.binding!!.reportErrorEditInput
        input.setText("a".repeat(501))
        assertTrue(waitUntil { input.length() == 500 && report()!!.binding!!.reportErrorEditCount.text.toString() == "500/500" })
        input.setText("The prize list does not load")
        assertEquals("28/500", report()!!.binding!!.reportErrorEditCount.text.toString())
        report()!!.binding!!.webReportErrorCb.performClick()
        report()!!.binding!!.submit.performClick()
        assertTrue(waitUntil { report() == null })
        assertEquals("Report sent with its screenshot", ShadowToast.getTextOfLatestToast())
    }

    /** Job 83: the toolbar's more button opens the page menu, which lists the entries the page gave (setupMenus) with their titles. */
    @Test
    fun thePageMenuListsThePagesEntries() {
        val page = openEventPage()
        val bridge = shadowOf(page.binding.webView).getJavascriptInterface("AndroidProxy") as JsBridge
        bridge.setupMenus("""[{"title":"Prize rules","icon":""}]""")
        waitUntil(1) { false }
        page.binding.toolbar.menu.performIdentifierAction(R.id.web_action_more, 0)
        val menu = { page.childFragmentManager.fragments.filterIsInstance<MenuDialog>().firstOrNull() }
        assertTrue(waitUntil { menu()?.isResumed == true })
        assertTrue(waitUntil { "Prize rules" in texts(menu()!!.mBinding.root) })
    }

    /** Job 83: a page styles the title bar (dispatchMetas); a background colour in CSS short form, which Android does not
     * read, leaves the bar's background as it is, and the page's dark theme still turns the title bar's icons white. */
    @Test
    fun titleBarStylesFromThePageSkipAColourItCannotRead() {
        val page = openEventPage()
        val bridge = shadowOf(page.binding.webView).getJavascriptInterface("AndroidProxy") as JsBridge
        bridge.dispatchMetas("""{"jssdk:titlebar:backgroudColor":"#fff","jssdk:titlebar:themeLight":"false"}""")
        assertTrue(waitUntil { shadowOf(page.binding.toolbar.navigationIcon).createdFromResId == R.drawable.ic_arrow_back_24dp_white })
    }

    /** A guest opens the spring event page in the in-app browser. */
    private fun openEventPage(): ExternalWebFragment {
        signInGuest()
        val web = Robolectric.buildActivity(ExternalWebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ExternalWebActivity::class.java).putExtra("url", "https://m.site-f.example/event/spring.html")).setup().get()
        return web.supportFragmentManager.findFragmentByTag("ExternalWebFragment") as ExternalWebFragment
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
