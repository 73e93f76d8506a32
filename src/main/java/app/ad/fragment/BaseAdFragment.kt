/*
 * Base fragment for ad screens: it inflates a binding supplied by the subclass, and it registers
 * itself as a listener on a lazily delegated ad delegate when the fragment is created. When the
 * view is torn down it drops the binding and its Rx subscriptions. All listener callbacks are
 * empty by default, so subclasses override only what they need.
 */
package app.ad.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.reader.ProviderFactory
import group.deny.ad.admob.AdDelegateFragment
import group.deny.ad.admob.LazyAdDelegate
import group.deny.ad.admob.LoadingState
import group.deny.ad.admob.PageAdListener
import app.ads.AdConfig
import io.reactivex.disposables.CompositeDisposable
import androidx.viewbinding.ViewBinding

abstract class BaseAdFragment<VB : ViewBinding> : Fragment(),
    PageAdListener {

    abstract val adPages: ArrayList<String>

    /**
     * Non-null only between onCreateView and onDestroyView, so subclass code that uses binding!!
     * must run inside that window.
     */
    var binding: VB? = null
    val adDelegate: AdDelegateFragment by LazyAdDelegate(this, ProviderFactory(this, 6), 1)
    val disposables = CompositeDisposable()

    override fun onPageChanged(groupId: Int, page: String) {
    }

    override fun onPageSelected(page: String) {
    }

    /**
     * Final so a subclass cannot skip the listener registration; it runs once per fragment
     * instance, not once per view.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adDelegate.addListener(this)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding!!.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onDestroyView() {
        // clear() disposes current subscriptions but leaves the container usable, so a recreated
        // view can add new ones.
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onDataLoaded(configs: Map<String, AdConfig>) {
    }

    override fun onLoadingStateChanged(page: String, loadingState: LoadingState) {
    }
}
