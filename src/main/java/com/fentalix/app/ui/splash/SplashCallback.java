/*
 * Kotlin callback whose kind selects one of three splash-screen reactions. Kinds 0 and 1 act on a
 * SplashFragment, and any other kind acts on a SplashActivity. Kind 0 ends the countdown at once,
 * and kind 1 navigates with the banner URL and records the click. The default kind starts the UUID
 * login once a WorkInfo shows the work has finished. Any exception is rethrown unchanged through
 * sneakyThrow.
 */
package com.fentalix.app.ui.splash;

import android.os.CountDownTimer;

import androidx.work.WorkInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.analytics.SensorsAnalytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

public final class SplashCallback implements Function1 {
    public final int kind;
    public final Object target;

    public SplashCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    SplashFragment splashFragment = (SplashFragment) this.target;
                    // Cancelling first stops the timer from firing its own onFinish later, since
                    // onFinish is called directly below.
                    CountDownTimer countDownTimer = splashFragment.countDownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    SplashCountdownTimer splashCountdownTimer = splashFragment.countDownTimer;
                    if (splashCountdownTimer != null) {
                        splashCountdownTimer.onFinish();
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    SplashFragment splashFragment2 = (SplashFragment) this.target;
                    // An empty bannerUrl makes the click a no-op, with no navigation and no
                    // tracking event.
                    if (splashFragment2.bannerUrl.length() > 0) {
                        CountDownTimer countDownTimer2 = splashFragment2.countDownTimer;
                        if (countDownTimer2 != null) {
                            countDownTimer2.cancel();
                        }
                        splashFragment2.navigateToMain(splashFragment2.bannerUrl);
                        String str = splashFragment2.bannerUrl;
                        String str2 = splashFragment2.bannerId;
                        // banner_id and action_uri are added to what twoKeyProperties returns, and
                        // the event is sent only when the shared Sensors API instance exists.
                        JSONObject properties = androidx.room.util.SharedHelpers.twoKeyProperties(str, "uri", str2, "bannerId");
                        properties.put("banner_id", str2);
                        properties.put("action_uri", str);
                        SensorsDataAPI sensorsDataAPI = SensorsAnalytics.sensorsDataApi;
                        if (sensorsDataAPI != null) {
                            sensorsDataAPI.track("splash_click", properties);
                        }
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    SplashActivity splashActivity = (SplashActivity) this.target;
                    // A null WorkInfo is ignored, and only SUCCEEDED or FAILED trigger the login,
                    // so CANCELLED, ENQUEUED, RUNNING and BLOCKED do nothing.
                    WorkInfo workInfo = (WorkInfo) obj;
                    if (workInfo != null) {
                        WorkInfo.State state = workInfo.getState();
                        if (state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.FAILED) {
                            // ensureUUIDLogin runs as a coroutine on a new MainScope, which
                            // dispatches to the main thread, so this call returns without waiting.
                            BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    (Function2) (scope, continuation) -> EnsureUuidLoginTaskKt.ensureUUIDLogin(splashActivity, (Continuation) continuation));
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so a checked exception such as JSONException leaves
     * invoke unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
