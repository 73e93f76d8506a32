/*
 * Holds the AppConfigRepository for the splash screens, and each time an instance is created it
 * enqueues the unique ShieldChapterWorker, replacing pending work.
 */
package com.fentalix.app.ui.splash

import androidx.lifecycle.ViewModel
import androidx.work.ExistingWorkPolicy
import com.elritix.data.AppConfigRepository

class SplashViewModel(val repository: AppConfigRepository) : ViewModel() {
    init {
        val category = "ShieldChapterWorker"
        androidx.room.util.SharedHelpers.enqueueUniqueWorker(category, null, com.bumptech.glide.AppWorkFacade.appWorkManager, category, ExistingWorkPolicy.REPLACE)
    }
}
