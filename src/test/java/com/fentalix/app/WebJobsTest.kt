package com.fentalix.app

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import app.provider3.ServiceLocator
import app.webbridge.JsBridge
import com.fentalix.app.ui.genre.GenreActivity
import com.fentalix.app.ui.web.ExternalWebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
        android.support.v4.media.session.a_2.t(from, "https://m.site-f.example/event/spring.html?titlebar=hide")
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

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
