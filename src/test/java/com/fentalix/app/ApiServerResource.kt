package com.fentalix.app

import com.fentalix.stubserver.ApiServer
import org.junit.rules.ExternalResource

/**
 * The API server stand-in on a free port of this machine, with the app's setting pointed at it. The app reads the
 * setting once, so one server serves every test class of the run; it ends with the test JVM.
 */
class ApiServerResource : ExternalResource() {
    /** The server this resource started, which a test may stop and start again on its port. */
    var api: ApiServer? = null

    override fun before() {
        synchronized(System.getProperties()) {
            if (System.getProperty("api.base.url") == null) {
                val server = ApiServer()
                server.start(0)
                api = server
                System.setProperty("api.base.url", "http://127.0.0.1:${server.port()}/")
            }
        }
    }
}
