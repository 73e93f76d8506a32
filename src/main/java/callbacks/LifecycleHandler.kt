package callbacks

import androidx.fragment.app.FragmentManager

/** Told when a fragment attaches to the given manager. */
interface LifecycleHandler {
    fun onFragmentAttached(manager: FragmentManager?)
}
