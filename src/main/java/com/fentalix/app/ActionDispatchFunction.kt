/*
 * Lets one Function1 class stand in for three callbacks: kind 0 saves a String id through the
 * preference repository and returns that call's result, kind 1 reports to Crashlytics, and any
 * other kind calls AppWorkFacade.enqueueUuidLogin.
 */
package com.fentalix.app

import app.model.Message2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.provider3.ServiceLocator

// Runs one of several callbacks, selected by [kind].
class ActionDispatchFunction(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The id the analytics SDK made on its own is kept for later launches.
                return group.deny.fentalix.injection.RepositoryProvider.providePreferenceRepository().saveDistinctId(value as String)
            }
            1 -> {
                // The value is cast as a nullable Throwable, so the user id is set on Crashlytics
                // even for null, and only a non-null throwable is recorded.
                val e = value as Throwable?
                val crashlytics = FirebaseCrashlytics.getInstance()
                val userId = ServiceLocator.getUserId().toString()
                crashlytics.setUserId(userId)
                val crashlytics2 = FirebaseCrashlytics.getInstance()
                if (e != null) {
                    crashlytics2.recordException(e)
                }
                return Unit
            }
            else -> {
                value as Message2
                com.bumptech.glide.AppWorkFacade.enqueueUuidLogin()
                return Unit
            }
        }
    }

}
