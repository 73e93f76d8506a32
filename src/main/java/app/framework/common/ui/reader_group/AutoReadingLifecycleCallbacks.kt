/*
 * Pauses and resumes the host reader's auto-reading as fragments in a watched FragmentManager
 * start and stop. When a fragment whose simple class name is in the host's ad fragment names
 * starts during playback, playback pauses. When any fragment stops, playback resumes only if the
 * controller state is 2 and no fragment in that manager other than an AdDelegateFragment is still
 * started.
 */
package app.framework.common.ui.reader_group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import group.deny.ad.admob.AdDelegateFragment

internal class AutoReadingLifecycleCallbacks(val fragment: WelvaNoFragment) :
    FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        // The match is on simpleName only, so any class with a listed simple name pauses playback,
        // whatever its package.
        if (fragment.mAutoReadingController.isPlaying()
            && fragment.adFragmentNames.contains(f.javaClass.simpleName)
        ) {
            fragment.mAutoReadingController.pause()
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        // Other controller states leave playback untouched.
        if (fragment.mAutoReadingController.state != 2) {
            return
        }
        // Inside the loop `fragment` is the child fragment, shadowing the property; the resume
        // call after the loop uses the WelvaNoFragment.
        for (fragment in fm.fragments) {
            // 过滤掉广告 Fragment
            if (fragment is AdDelegateFragment) {
                continue
            }
            // 仍有已启动的 Fragment 时不恢复自动阅读
            if (fragment.isAdded && !fragment.isDetached
                && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            ) {
                return
            }
        }
        fragment.mAutoReadingController.resume()
    }
}
