/*
 * Base class for bottom sheet dialogs built from a ViewBinding: subclasses supply createBinding
 * and initViews, which onCreateView and onViewCreated call in that order. onStart sizes the sheet
 * container from the display height, makes its background transparent, anchors the window at the
 * bottom, and opens the behavior expanded. The binding and the disposables last only until
 * onDestroyView, which clears both.
 */
package com.fentalix.app

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.fentalix.app.ui.login.LoginActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.provider3.ServiceLocator

/**
 * 基于 DataBinding/ViewBinding 的 BottomSheetDialogFragment 基类。
 *
 * 展开高度为屏幕高度的 88%。
 */
abstract class BaseBindingBottomSheetFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    /** 防内存泄漏的 DisposableContainer. 在 onDestroyView 自动清理. */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Nullable backing field, set in onCreateView and cleared in onDestroyView, so null means
     * there is no view.
     */
    var _binding: VB? = null

    /** The binding; read only between onCreateView and onDestroyView. */
    val binding: VB get() = _binding!!

    /**
     * Called from onCreateView; the root of the returned binding becomes the fragment's view.
     */
    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): VB

    /**
     * Called from onViewCreated after _binding is set, so binding can be read here.
     */
    abstract fun initViews()

    /**
     * Final, so subclasses cannot skip this; setStyle only affects a dialog created after it runs,
     * which is why it is called in onCreate.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 普通样式，使用评论 BottomSheet 主题
        setStyle(STYLE_NORMAL, R.style.CommentBottomSheetStyle)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = createBinding(inflater, container)
        return _binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // With a 2000-pixel display the sheet becomes 1760 pixels; toInt truncates, so 2001 × 0.88
        // = 1760.88 gives 1760.
        val screenMetrics = resources.displayMetrics
        // The cast throws when dialog is null; BottomSheetDialogFragment's own onCreateDialog
        // yields a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog

        val bottomSheetView =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val layoutParams = bottomSheetView?.layoutParams
        layoutParams?.let { params ->
            params.height = (screenMetrics.heightPixels * 0.88f).toInt()
        }
        // Reassigning the params makes the view apply the new height; if the container is not
        // found, the safe calls skip each step.
        bottomSheetView?.layoutParams = layoutParams
        bottomSheetView?.setBackgroundResource(R.color.transparent)

        bottomSheetDialog.window?.setGravity(Gravity.BOTTOM)

        // getBehavior() creates the behavior when it does not exist yet.
        val behavior = bottomSheetDialog.behavior
        // With a peek height of 0 there is no collapsed strip, so the sheet shows either fully
        // expanded or not at all.
        behavior.peekHeight = 0
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // onStart can run many times and builds a new listener each time. The contains check in
        // addBottomSheetCallback depends on BottomSheetStateListener equality.
        behavior.addBottomSheetCallback(BottomSheetStateListener(behavior, this))
    }

    /**
     * Dropping the binding stops the fragment from holding views it no longer shows; clear
     * disposes every subscription but leaves the container usable for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        disposables.clear()
    }
}

/**
 * 若已登录 ([ServiceLocator.isVip]) 则执行 [action]；否则拉起登录页。
 */
fun BaseBindingBottomSheetFragment<*>.runIfLoggedIn(
    action: () -> Any?,
) {
    // Only isVip is checked here, unlike requireLoginFromSource in BaseBindingFragment, which
    // tests the user id.
    if (ServiceLocator.isVip()) {
        action()
    } else {
        startActivity(Intent(requireContext(), LoginActivity::class.java))
    }
}
