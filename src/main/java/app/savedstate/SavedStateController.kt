package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.savedstate.core.SavedStateCore

class SavedStateController(
    private val registryOwner: SavedStateCore
) {
    /**
     * SavedStateRegistry provided by this controller. It allows components that consume
     * saved state to register a provider that will be called when the states are saved
     * in the Bundle.
     *
     */
    val registry: AccountFragment = AccountFragment(registryOwner)

    /**
     * Call this method from [Lifecycle.Event.ON_CREATE] event.
     * If [Lifecycle.getCurrentState] is greater or equals than [Lifecycle.State.STARTED]
     * an [IllegalStateException] will be thrown
     *
     * @param savedState Bundle from [SavedStateRegistryController]
     */
    fun performRestore(savedState: Bundle?) {
        val owner = registryOwner.owner
        // Attach runs before the lifecycle check, so the owner ends up attached even if the check
        // throws.
        if (!registryOwner.attached) {
            registryOwner.performAttach()
        }
        check(!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${owner.lifecycle.currentState}"
        }
        // Restore happens once; a second call throws, even when the first bundle was null.
        if (registryOwner.isRestored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // Without a bundle or without the key, restored state is null and performSave starts
        // empty.
        registryOwner.restoredState =
            if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key"))
                BundleReader.requireBundle(savedState, "androidx.lifecycle.BundlableSavedStateRegistry.key")
            else null
        registryOwner.isRestored = true
    }

    /**
     * Writes the restored state and the states of all registered providers into [outBundle].
     *
     * @param outBundle Bundle for saving your state in.
     */
    fun performSave(outBundle: Bundle) {
        val inState = bundleOf()
        // Restored entries go in first, so a provider registered under the same key replaces its
        // old value.
        registryOwner.restoredState?.let { inState.putAll(it) }
        synchronized(registryOwner.lock) {
            for ((key, provider) in registryOwner.providers) {
                inState.putBundle(key, provider.saveState())
            }
        }
        // With no restored state and no providers, outBundle is left unchanged.
        if (!inState.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", inState)
        }
    }
}
