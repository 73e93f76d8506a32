/*
 * Supplies one AdDelegateFragment per host, found or added through the host's fragment manager
 * under a tag equal to the class's simple name. Mode 0 treats owner as an
 * InterstitialAdMobActivity and uses its supportFragmentManager; any other mode treats owner as a
 * Fragment and uses its childFragmentManager. When no tagged fragment exists, provider() supplies
 * the argument to AdDelegateFactory.newInstance and the new fragment is added. A tagged fragment
 * that already exists is reused instead. Each access first reads fragment without locking and
 * falls back to synchronized(this).
 */
package group.deny.ad.admob

import androidx.fragment.app.Fragment
import delegate.AdDelegateFactory
import group.deny.ad.interstitial.InterstitialAdMobActivity
import kotlin.Lazy

class LazyAdDelegate(
    private val owner: Any,
    private val provider: () -> Any?,
    private val mode: Int
) : Lazy<AdDelegateFragment> {

    /**
     * This is set only when this delegate created and added the fragment, and once set it lets
     * each access return without locking.
     */
    private var fragment: AdDelegateFragment? = null

    /**
     * Holds a fragment found by tag rather than one created here. It is volatile so that a value
     * written inside the lock is visible to later readers.
     */
    @Volatile
    private var cachedFragment: AdDelegateFragment? = null

    override val value: AdDelegateFragment
        get() = when (mode) {
            0 -> {
                var result = fragment
                if (result == null) {
                    synchronized(this) {
                        result = cachedFragment
                        val fm = (owner as InterstitialAdMobActivity).supportFragmentManager
                        // A new fragment is created only when none was created here and the
                        // manager has no AdDelegateFragment under the tag, so a fragment the
                        // manager already holds is not duplicated.
                        if (fragment == null && fm.findFragmentByTag(AdDelegateFragment::class.java.simpleName) !is AdDelegateFragment) {
                            fragment = AdDelegateFactory.newInstance(provider())
                            // commit() runs the transaction later, so findFragmentByTag may not
                            // see the new fragment at once. The fragment field keeps the reference
                            // that later accesses return.
                            fm.beginTransaction()
                                .add(fragment!!, AdDelegateFragment::class.java.simpleName)
                                .commit()
                            result = fragment!!
                        } else if (result == null) {
                            val found = fm.findFragmentByTag(AdDelegateFragment::class.java.simpleName)
                            if (found is AdDelegateFragment) {
                                cachedFragment = found
                                result = cachedFragment!!
                            } else {
                                fm.beginTransaction()
                                    .add(fragment!!, AdDelegateFragment::class.java.simpleName)
                                    .commit()
                                result = fragment!!
                            }
                        }
                    }
                }
                result!!
            }

            else -> {
                // The logic matches mode 0, except that it uses the owner Fragment's
                // childFragmentManager.
                var result = fragment
                if (result == null) {
                    synchronized(this) {
                        result = cachedFragment
                        val fm = (owner as Fragment).childFragmentManager
                        if (fragment == null && fm.findFragmentByTag(AdDelegateFragment::class.java.simpleName) !is AdDelegateFragment) {
                            fragment = AdDelegateFactory.newInstance(provider())
                            fm.beginTransaction()
                                .add(fragment!!, AdDelegateFragment::class.java.simpleName)
                                .commit()
                            result = fragment!!
                        } else if (result == null) {
                            val found = fm.findFragmentByTag(AdDelegateFragment::class.java.simpleName)
                            if (found is AdDelegateFragment) {
                                cachedFragment = found
                                result = cachedFragment!!
                            } else {
                                fm.beginTransaction()
                                    .add(fragment!!, AdDelegateFragment::class.java.simpleName)
                                    .commit()
                                result = fragment!!
                            }
                        }
                    }
                }
                result!!
            }
        }

    override fun isInitialized(): Boolean = throw NullPointerException()
}
