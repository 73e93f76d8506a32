/*
 * Bottom-sheet menu shown from the web toolbar. The fixed buttons and the horizontal list entries
 * each pass a Bundle to resultCallback, which the caller sets before calling show. Menu entries
 * and the header title come from the activity-scoped WebViewModel through MenuDialogCallback
 * instances wrapped in FunctionObserver: index 0 handles titleData's list and index 1 handles
 * urlData's text. The other lifecycle overrides only forward visibility events to analytics.
 */
package com.fentalix.app.ui.web

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WebMenuBinding
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Suppress("DEPRECATION")
@SensorsDataIgnoreTrackAppViewScreen
class MenuDialog : DialogFragment() {

  /**
   * Receives a Bundle whose "module" key names the fixed button pressed, or a copy of a list
   * entry's Bundle.
   */
  var resultCallback: ((Bundle) -> Unit)? = null
  var dismissCallback: (() -> Unit)? = null

  /**
   * Set in onCreateView and read by MenuDialogCallback, whose observers are registered only
   * afterwards in onViewCreated.
   */
  lateinit var mBinding: WebMenuBinding

  /**
   * Index 2 forwards clicked list entries to resultCallback.
   */
  val menuAdapter by lazy {
    MenuAdapter(MenuDialogCallback(this, 2))
  }

  /**
   * Activity-scoped, so the dialog reads the same urlData that the web Chrome client writes.
   */
  private val viewModel by activityViewModels<WebViewModel>()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // 创建dialog时使用自定义的style
    return Dialog(requireContext(), R.style.BottomSheetEditStyle)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = WebMenuBinding.bind(inflater.inflate(R.layout.external_web_menu_dialog, container, false)).also {
    mBinding = it
  }.root

  @SensorsDataInstrumented
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
  }

  override fun onPause() {
    super.onPause()
    FragmentTrackHelper.trackFragmentPause(this)
  }

  @SensorsDataInstrumented
  override fun onResume() {
    super.onResume()
    FragmentTrackHelper.trackFragmentResume(this)
  }

  override fun onStart() {
    super.onStart()
    // 定义 Dialog 的布局
    dialog?.window?.apply {
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      setGravity(Gravity.BOTTOM)
      // 设置屏幕透明度
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  @SensorsDataInstrumented
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Each fixed button sends its module name first and then dismisses, so the callback runs while
    // the dialog is still attached.
    mBinding.back.setOnClickListener {
      resultCallback?.invoke(Bundle().apply { putString("module", "back") })
      dismiss()
    }
    mBinding.refresh.setOnClickListener {
      resultCallback?.invoke(Bundle().apply { putString("module", "refresh") })
      dismiss()
    }
    mBinding.forward.setOnClickListener {
      resultCallback?.invoke(Bundle().apply { putString("module", "forward") })
      dismiss()
    }
    mBinding.report.setOnClickListener {
      resultCallback?.invoke(Bundle().apply { putString("module", "report") })
      dismiss()
    }
    mBinding.close.setOnClickListener {
      resultCallback?.invoke(Bundle().apply { putString("module", "close") })
      dismiss()
    }

    mBinding.externalMenuList.adapter = menuAdapter
    mBinding.externalMenuList.layoutManager =
      LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

    // The dialog itself is the lifecycle owner, so these observers follow the dialog's lifecycle
    // rather than its view's. Once started, LiveData delivers the current value immediately.
    viewModel.titleData.observe(
      this,
      FunctionObserver(MenuDialogCallback(this, 0))
    )
    viewModel.urlData.observe(
      this,
      FunctionObserver(MenuDialogCallback(this, 1))
    )
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
  }

  @SensorsDataInstrumented
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
  }
}
