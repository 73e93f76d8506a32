/*
 * Lets one receiver class serve several registrations on the reader fragment. Each broadcast is
 * first passed to the analytics auto-track helper, then handled against the fragment's view model,
 * bindings and flags. The refresh path reads the current page's extra view, so a payment page's
 * auto-unlock checkbox and an unlock page's selected bulk option carry into reloadChapter. The
 * reminder path shows a Notifier on the fragment's root view.
 */
package app.framework.common.ui.reader_group

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import group.deny.ad.manager.AdManager
import notifier.Notifier
import util.DensityUtils

/**
 * 合并 4 个内部 BroadcastReceiver。
 * [kind]=0 刷新章节、1 电量与时间、2 设置 clearCacheReq、其他 任务提醒。
 */
class ReaderBroadcastReceiver(
    val reader: WelvaNoFragment,
    val kind: Int
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        reader.apply {
            when (kind) {
                // A missing "refresh" extra counts as true; a null intent does nothing.
                0 -> if (intent?.getBooleanExtra("refresh", true) == true) {
                    AdManager.refresh()
                    updateBannerAd(1)
                    var refresh = false
                    // While needRefresh is false and isNightMode is true, the reader remembers the
                    // current chapter id and starts a batch download instead of reloading.
                    if (viewModel.isNightMode && !needRefresh) {
                        lastChapterId = viewModel.mCurrentChapter.chapterId
                        viewModel.downloadChapterBatch()
                    } else {
                        // On a payment page, the auto-unlock checkbox state is copied into the
                        // settings subject and the setting view. The reload is then forced with
                        // refresh set to true.
                        if (mBinding!!.readerPageView.mCurrentChapterItem is PaymentPageFactory && !needRefresh) {
                            val auto = mBinding!!.readerPageView.currentPageView
                                ?.extraView?.findViewById<View>(R.id.payment_auto_unlock)
                            if (auto is AppCompatCheckBox) {
                                viewModel.settingsSubject.onNext(auto.isChecked)
                                mBinding!!.readerSettingView.setAutoUnlock(auto.isChecked)
                            }
                            refresh = true
                        } else {
                            refresh = false
                        }
                        var selected = 0
                        // selected stays 0 unless an unlock page shows a bulk adapter. In that
                        // case it is the chapterNum of the adapter's selected row.
                        if (mBinding!!.readerPageView.mCurrentChapterItem is UnlockPageItem) {
                            val list = mBinding!!.readerPageView.currentPageView
                                ?.extraView?.findViewById<View>(R.id.unlock_list) as? RecyclerView
                            val adapter = list?.adapter
                            if (adapter is ReaderUnlockBulkAdapter) {
                                selected = adapter.data[adapter.selectedPosition].chapterNum
                            }
                        }
                        viewModel.reloadChapter(selected, refresh)
                    }
                    // The flag is cleared after use, so it affects only the next refresh
                    // broadcast.
                    if (needRefresh) {
                        needRefresh = false
                    }
                }
                // A null intent throws here. Only battery and time-tick actions are handled.
                1 -> if (Intent.ACTION_BATTERY_CHANGED == intent!!.action) {
                    // A missing level extra reports a battery level of 0.
                    binding.readerPageView.setBattery(intent.getIntExtra("level", 0))
                } else if (Intent.ACTION_TIME_TICK == intent.action) {
                    binding.readerPageView.refreshCurrentPage()
                }
                2 -> clearCacheReq = true
                else -> {
                    // A missing or zero next_time stops the report timer, whether or not a
                    // reminder is shown.
                    if (intent!!.getLongExtra("next_time", 0) == 0L) stopReportTimer()
                    val newAlert = intent.getBooleanExtra("new_remind", false)
                    val message = intent.getStringExtra("message") ?: ""
                    val ids = intent.getIntArrayExtra("ids") ?: intArrayOf()
                    // The notifier appears only when the intent has at least one id and new_remind
                    // is true.
                    if (ids.isNotEmpty() && newAlert) {
                        Notifier(requireContext(), 5).also {
                            // If the fragment has no view or its root is not a ViewGroup, this
                            // throws NullPointerException.
                            it.mTargetView = (view?.rootView as? ViewGroup)!!
                            it.notifierView.apply {
                                setIcon(R.drawable.ic_mission_checked_sp)
                                setMessage(message)
                                // The notifier hides itself after 4000 ms, which is 4 seconds.
                                setAutoHide(4000L)
                                setMargin(DensityUtils.dpToPxInt(8))
                                setOnButtonClickListener(ItemClickListener(2,
                                    ItemClickListener(1, reader, ids), it
                                ))
                                (it.mTargetView.findViewById<View>(R.id.notifier_container)
                                    ?.also { v -> it.mTargetView.removeView(v) })
                                setElevation(6f)
                                // Any view found by the notifier_container id has just been
                                // removed from the root. This view is then inserted as the root's
                                // first child.
                                it.mTargetView.addView(this, 0)
                            }
                        }
                    }
                }
            }
        }
    }
}
