/*
 * Tapjoy connect callback: on success it calls ServiceLocator.getUserId(); on failure it does
 * nothing.
 */
package app.tapjoy

import com.tapjoy.TJConnectListener
import app.provider3.ServiceLocator

class TapjoyConnectListener : TJConnectListener() {

    override fun onConnectSuccess() {
        ServiceLocator.getUserId()
    }

    override fun onConnectFailure(code: Int, message: String) {
    }
}
