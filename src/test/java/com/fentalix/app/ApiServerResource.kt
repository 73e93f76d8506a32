package com.fentalix.app

import com.fentalix.stubserver.ApiServer
import org.junit.rules.ExternalResource

/** The API server stand-in on a free port of this machine, with the app's setting pointed at it. */
class ApiServerResource : ExternalResource() {
    private val server = ApiServer()

    override fun before() {
        server.start(0)
        System.setProperty("api.base.url", "http://127.0.0.1:${server.port()}/")
    }

    override fun after() {
        server.stop()
        System.clearProperty("api.base.url")
    }
}
