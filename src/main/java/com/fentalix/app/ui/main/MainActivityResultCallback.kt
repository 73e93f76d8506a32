/*
 * Handles two kinds of results for MainActivity. Kind 0 takes a list of WorkInfo and, on success,
 * refreshes user info and shows a VIP daily reward dialog once. Any other kind takes a
 * version-check resource and, when a newer or flagged version is reported, shows either a
 * dismissible or a non-cancelable update dialog. Every path returns Unit.
 */
package com.fentalix.app.ui.main

import android.content.pm.PackageManager
import androidx.core.os.bundleOf
import androidx.work.WorkInfo
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import app.dialog.UpdateVersionDialogFragment
import app.navigation.MessageHelper
import app.model.AppVersionNew
import app.resource.ComponentResource
import resource.SuccessState
import helpers.BundleBuilder

class MainActivityResultCallback(
        val activity: MainActivity,
        val kind: Int
    ) : (Any?) -> Any {
        override fun invoke(result: Any?): Any {
            when(kind) {
                0 -> {
                    // Only the first WorkInfo is looked at, and an empty list or a state other
                    // than SUCCEEDED does nothing.
                    result as List<WorkInfo>
                    if (result.isNotEmpty()) {
                        val workInfo = result[0]
                        if (workInfo.state === WorkInfo.State.SUCCEEDED) {
                            // A missing OUTPUT_STR skips both the refresh and the dialog, and when
                            // present it becomes the dialog title.
                            val string = workInfo.outputData.getString("OUTPUT_STR")
                            if (string != null) {
                                // The refresh runs without being waited on, and its errors are
                                // dropped by onErrorComplete.
                                activity.getMainViewModel().activityDataSource.loadUserInfo().ignoreElement().onErrorComplete().subscribe()
                                // rewardDialogShown keeps a repeat emission from showing the
                                // dialog a second time in this activity.
                                if (!activity.rewardDialogShown) {
                                    val vipDailyRewardsDialog2 = VipDailyRewardsDialog()
                                    val bundle = bundleOf(Pair("dialog_title", string))
                                    vipDailyRewardsDialog2.arguments = bundle
                                    vipDailyRewardsDialog2.show(activity.supportFragmentManager, "VipDailyRewardSuccessfulDialog")
                                    activity.rewardDialogShown = true
                                    return Unit
                                }
                            }
                        }
                    }
                }
                else -> {
                    result as ComponentResource<*>
                    if (result.state == SuccessState.instance) {
                        // A non-success state or null data falls through to the final Unit.
                        val appVersionNew = result.data as AppVersionNew?
                        if (appVersionNew != null) {
                            val versionCodeNew = appVersionNew.versionCode
                            val packageManager = activity.packageManager
                            val packageName = activity.packageName
                            // If the package lookup fails, versionCode stays 0, so any positive
                            // server versionCode counts as newer.
                            var versionCode = 0
                            try {
                                val packageInfo = packageManager.getPackageInfo(packageName, 128)
                                versionCode = packageInfo.versionCode
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                            }
                            // For example, installed 40 and server 41 shows a dialog, while server
                            // 40 shows one only when updateVersion is 1.
                            if (versionCodeNew > versionCode || appVersionNew.updateVersion == 1) {
                                // forcedUpdate 0 picks the dismissible dialog, and any other value
                                // goes to the forced one below.
                                if (appVersionNew.forcedUpdate == 0) {
                                    val desc = activity.getString(R.string.discover_new_version)
                                    val message = activity.getString(R.string.version_dia_desc)
                                    val negativeButton = activity.getString(R.string.version_dia_negative)
                                    val positiveButton = activity.getString(R.string.version_dia_positive)
                                    with(MessageHelper.createUpdateDialog(desc, message, negativeButton, positiveButton)) {
                                        cancelAction = MainActivityFunction(this@MainActivityResultCallback.activity,appVersionNew,1)
                                        show(this@MainActivityResultCallback.activity.supportFragmentManager, null)
                                    }
                                    // The check time is saved only on this optional path, and the
                                    // forced path leaves version_check_time unchanged.
                                    val editor = AppGlobalHelpers.mPreferences2.edit()
                                    editor.putLong("version_check_time", System.currentTimeMillis())
                                    editor.apply()
                                    return Unit
                                }
                                val desc = activity.getString(R.string.discover_new_version)
                                val message = activity.getString(R.string.version_dia_desc_forced)
                                val negativeButton = activity.getString(R.string.version_dia_negative_forced)
                                val positiveButton = activity.getString(R.string.version_dia_positive)
                                with(UpdateVersionDialogFragment()) {
                                    arguments = BundleBuilder.createBundle("title", desc, "content", message).apply {
                                        putString("cancel_text", negativeButton)
                                        putString("confirm_text", positiveButton)
                                        putBoolean("dia_dismiss", false)
                                    }
                                    // Inside with(), activity would be the dialog's own (still null) activity.
                                    confirmAction = MainActivityComponentFactory(this@MainActivityResultCallback.activity,0)
                                    // Confirming finishes the activity via component index 0,
                                    // while cancel uses MainActivityFunction with 0 instead of the
                                    // optional dialog's 1.
                                    cancelAction = MainActivityFunction(this@MainActivityResultCallback.activity,appVersionNew, 0)
                                    // isCancelable false stops back presses and outside taps from
                                    // dismissing the forced dialog.
                                    isCancelable = false
                                    show(this@MainActivityResultCallback.activity.supportFragmentManager, null)
                                }
                                return Unit
                            }
                        }
                    }
                }
            }
            // Reached whenever no dialog was shown on this call.
            return Unit
        }
    }
