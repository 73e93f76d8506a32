/*
 * Base class for screen fragments built from a ViewBinding. onCreateView stores the subclass's
 * binding, and onDestroyView disposes subscriptions before releasing it. On API 35 and later, the
 * ete_root child gets an insets listener that pads it. Each onResume looks up this class's simple
 * name in PageAdManager.actionPages; when it finds a format string, it either adds an
 * ActionDialogDelegateFragment with no view under a fixed tag or refreshes the existing one with
 * the formatted page. Two helpers open LoginActivity instead of running an action: one is gated on
 * isVip, the other on a positive user id.
 */
package com.fentalix.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import actiondialog.PageAdManager
import app.provider3.ServiceLocator
import com.fentalix.app.ui.login.LoginActivity

/**
 * 基于 DataBinding/ViewBinding 的 Fragment 基类。
 *
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    /** 防内存泄漏的 DisposableContainer. 在 onDestroyView 自动清理. */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Null outside the view's lifetime; isBindingReleased reports exactly this.
     */
    var _binding: VB? = null

    /** The binding; read only between onCreateView and onDestroyView. */
    val binding: VB get() = _binding!!

    /**
     * Alias of binding, so it throws in the same way when read after onDestroyView.
     */
    val mBinding: VB get() = binding

    /** Fragment 的 View 是否已销毁. */
    val isBindingReleased: Boolean get() = _binding == null

    /** 页面名，用于格式化弹窗的 page 参数。 */
    open fun getPageName(): String? = null

    /**
     * 创建 ViewBinding.
     */
    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): VB


    /**
     * Final, so views are created only through createBinding and the insets setup always runs.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = createBinding(inflater, container)
        _binding = binding
        // Below API 35 no listener is installed, and ete_root keeps the padding from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val root = binding.root
            val targetId = R.id.ete_root
            // 为 ete_root 设置 insets 监听，留出左、右、底部内边距。
            root.findViewById<View>(targetId)?.let {
                // MainSchedulerMapper ignores its mode for insets: it sets left, right and bottom
                // padding from the insets and sets the top to 0.
                ViewCompat.setOnApplyWindowInsetsListener(it, MainSchedulerMapper(0))
            }
        }

        return binding.root
    }

    /**
     * Subscriptions are disposed first, while the binding still exists, and then the binding is
     * dropped; the container stays usable for the next view.
     */
    override fun onDestroyView() {
        disposables.clear()
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The key is the runtime class's simple name, so each subclass has its own entry; with no
        // entry, no delegate is added or refreshed.
        val eventName = PageAdManager.actionPages[javaClass.simpleName]
        if (eventName != null) {
            // The activity's fragment manager is used, so one delegate under this tag serves every
            // fragment of that activity.
            val fragment =
                requireActivity().supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")
            val existing =
                if (fragment is ActionDialogDelegateFragment) fragment else null
            if (existing == null) {
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                // String.format fills the entry with getPageName(): an entry of home_%s with page
                // name shelf gives home_shelf, and the default null page name gives home_null.
                val page = String.format(eventName, getPageName())
                val dialogFragment = ActionDialogDelegateFragment()
                dialogFragment.arguments = Bundle().apply {
                    putString("page", page)
                }
                // A new delegate receives the page only through its arguments under the page key.
                transaction.add(dialogFragment, "ActionDialogDelegateFragment")
                transaction.commit()
            } else {
                // An existing delegate gets the same formatted page string as a new one.
                val page = String.format(eventName, getPageName())
                // The page is set on the delegate before loadActionData is called with it.
                existing.page = page
                existing.loadActionData(page)
            }
        }
    }

    /**
     * 将 [disposable] 加入 [disposables]。
     * 在 onDestroyView 自动清理。
     */
    fun addDisposables(vararg disposable: io.reactivex.disposables.Disposable) {
        disposables.addAll(*disposable)
    }

    /**
     * 已登录则执行 [action]；否则拉起登录页。
     */
    fun requireLoginThen(
        requestCode: Int? = null,
        source: String? = null,
        action: () -> Any?,
    ) {
        if (ServiceLocator.isVip()) {
            action()
        } else {
            // With a requestCode, LoginActivity is started for a result so this fragment gets that
            // code back; a given source always goes in the source_page extra.
            if (requestCode == null) {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                if (source != null) {
                    intent.putExtra("source_page", source)
                }
                startActivity(intent)
            } else {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                if (source != null) {
                    intent.putExtra("source_page", source)
                }
                startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * 用户 id 有效时执行 [action]；否则拉起登录页。
     */
    fun requireLoginFromSource(
        requestCode: Int? = null,
        from: String? = null,
        action: () -> Any?,
    ) {
        // A user id above 0 counts as logged in; 0 or a negative id opens LoginActivity, with from
        // passed as source_page.
        if (ServiceLocator.getUserId() > 0) {
            action()
        } else {
            if (requestCode == null) {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                if (from != null) {
                    intent.putExtra("source_page", from)
                }
                startActivity(intent)
            } else {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                if (from != null) {
                    intent.putExtra("source_page", from)
                }
                startActivityForResult(intent, requestCode)
            }
        }
    }
}
