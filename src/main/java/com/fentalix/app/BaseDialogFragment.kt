/*
 * Base class for full-screen dialogs built from a ViewBinding. onCreateDialog creates a plain
 * Dialog with the fullscreen loading theme that closes on an outside touch, onCreateView stores
 * the subclass's binding, and onViewCreated then calls initViews. onDestroyView releases the
 * binding and disposes the subscriptions.
 */
package com.fentalix.app

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * 基于 DataBinding/ViewBinding 的 DialogFragment 基类。
 *
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    /** 防内存泄漏的 DisposableContainer。onDestroyView 自动清理。 */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Set in onCreateView and nulled in onDestroyView; binding and mBinding throw while it is
     * null.
     */
    var _binding: VB? = null

    /** The binding; read only between onCreateView and onDestroyView. */
    val binding: VB get() = _binding!!

    val mBinding: VB get() = binding

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): VB

    /** 在 [onViewCreated] 中调用，此时 binding 已非空，子类做 UI 初始化。 */
    abstract fun initViews()

    /**
     * Building the Dialog here fixes its theme in code rather than through setStyle.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            requireContext(),
            R.style.Theme_AppCompat_Dialog_Loading_Fullscreen,
        ).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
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

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        disposables.clear()
    }
}
