/*
 * Drives an in-app update through the Play Core AppUpdateManager for one activity, and subclasses
 * supply onUpdateDownloaded. startUpdateFlow asks the manager for update info, starts the update
 * flow when that update type is allowed, and registers an install-state listener. onDestroy
 * removes that listener, so the observer must be added to the activity's lifecycle for this
 * cleanup to run. The manager is built lazily and shared by every call.
 */
package group.deny.common

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.provider3.ServiceLocator
import com.google.android.gms.tasks.TaskExecutors

abstract class AppUpdateObserver(
    activity: FragmentActivity
) : LifecycleObserver {

    private val activity: Activity = activity

    private val repository = ServiceLocator.provideTaskRepository()

    /**
     * Built on first access, so constructing the observer does not touch the update service.
     */
    private val appUpdateManagerLazy = lazy { AppUpdateManagerFactory.create(activity) }

    private val installStateListener = InstallStateListener(this)

    abstract fun onUpdateDownloaded()


    fun getAppUpdateManager(): AppUpdateManager {
        return appUpdateManagerLazy.value
    }

    fun startUpdateFlow(updateType: Int) {
        val statlyUpdateTask = getAppUpdateManager().appUpdateInfo
        statlyUpdateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { info ->
            //2：有可用更新
            if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(updateType)) {
                // Request code 0 is the code the activity's result callback receives for this
                // flow.
                getAppUpdateManager().startUpdateFlowForResult(
                    info,
                    updateType,
                    this.activity,
                    0
                )
            }
        }
        // Registration happens at once, before the info query above has returned.
        getAppUpdateManager().registerListener(installStateListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        getAppUpdateManager().unregisterListener(installStateListener)
    }

    fun completeUpdate2() {
        getAppUpdateManager().completeUpdate()
    }

    /** The activity the observer watches, as the app update manager's context. */
    val context: Context get() = activity
}
