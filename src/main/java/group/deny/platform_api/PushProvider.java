/*
 * requestPushToken creates a PushProvider$requestPushToken$1 block that holds the application and
 * the dispatcher. It passes that block to y_2.v, together with a context built from m_2.a.e and a
 * fresh job. tokenCache is a static map shared by every caller in the process.
 */
package group.deny.platform_api;

import app.framework.common.ui.reader_group.Function2Dispatcher;

import com.facebook.appevents.ReaderAndHashHelpers;
import com.fentalix.app.FentaLixApplication;

import dispatch.Dispatcher;

import java.util.LinkedHashMap;

import kotlinx.coroutines.h0_2;
import kotlinx.coroutines.internal.m_2;
import kotlinx.coroutines.p1_2;
import kotlinx.coroutines.y_2;

public abstract class PushProvider {
    public static void requestPushToken(FentaLixApplication application, Function2Dispatcher dispatcher) {
        p1_2 job = y_2.d();
        Dispatcher defaultDispatcher = h0_2.a;
        // Each call builds a new job and a new context, so repeated requests are not tied to one
        // another through a shared job.
        y_2.v(y_2.a(ReaderAndHashHelpers.w(m_2.a.e, job)), null, null, new PushProvider$requestPushToken$1(application, dispatcher, null), 3);
    }

    public static final LinkedHashMap tokenCache = new LinkedHashMap<>();
}
