/*
 * Builds the values behind the lazy properties of SplashFragment and SplashActivity, with kind
 * choosing which one. Kinds 0 and every kind outside 1 to 2 fetch a SplashViewModel from the
 * owner's ViewModelStore through ViewModelFactory(22). Kind 1 reads the last show time and kind 2
 * reads the activity data, both from the fragment's arguments. The target is cast to the type each
 * kind expects.
 */
package com.fentalix.app.ui.splash

import com.elritix.domain.model.ActOperation
import app.dispatch3.ViewModelFactory
import androidx.lifecycle.ViewModelProvider

// Lazy initializers of the splash screens, selected by kind
class SplashLazyProvider(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val fragment = target as SplashFragment
            val provider = ViewModelProvider(
                fragment.viewModelStore,
                ViewModelFactory(22),
                fragment.defaultViewModelCreationExtras,
            )
            val modelClass = SplashViewModel::class
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key matches the default key ViewModelProvider uses for a class, so the store
            // hands back the same instance on later lookups.
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass.java) as SplashViewModel
        }
        // Missing arguments, a missing key or a non-Long value all give 0L.
        1 -> (target as SplashFragment).arguments?.getSerializable("SPLASH_ACT_LAST_TIME") as? Long ?: 0L
        // A missing value gives null, which sends SplashFragment down its no-banner path.
        2 -> (target as SplashFragment).arguments?.getSerializable("SPLASH_ACT_DATA") as? ActOperation
        else -> {
            val activity = target as SplashActivity
            val provider = ViewModelProvider(
                activity.viewModelStore,
                ViewModelFactory(22),
                activity.defaultViewModelCreationExtras,
            )
            val modelClass = SplashViewModel::class
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass.java) as SplashViewModel
        }
    }
}
