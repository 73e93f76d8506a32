/*
 * Reflects a login request in the reader. While pending it shows a loading dialog. On success it
 * shows a toast, sends analytics and a local USER_LOGIN broadcast, then reloads the page. On
 * failure it shows a toast and tracks a failed login. In the data pair, first being true is
 * tracked as a registration, and second is the login method.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fentalix.app.R
import group.deny.app.analytics.Analytics
import com.xm.analytics.SensorsAnalytics
import resource.Resource
import resource.ResourceStatus
import a3.errorMessage
import a3.toast

internal class LoginResultObserver(
    private val fragment: WelvaNoFragment
) : (Resource<Pair<Boolean, String>?>) -> Unit {

    override fun invoke(resource: Resource<Pair<Boolean, String>?>) {
        when(resource.status) {
            ResourceStatus.Loading -> fragment.run {
                mLoadingDialog.message = getString(R.string.sign_in_signing)
                mLoadingDialog.show()
            }
            ResourceStatus.Success -> fragment.run {
                mLoadingDialog.dismiss()
                toast(requireContext(), getString(R.string.sign_in_successful))
                Analytics.onLogin()

                // Sensor Analytics 登录成功埋点
                mSocialLoginViewModel.provideUserInfo()?.let {
                    SensorsAnalytics.loginWithUserId(it.id)
                }
                // 登录方式
                resource.data?.run {
                    if (first) {
                        SensorsAnalytics.trackRegister(second)
                    } else {
                        SensorsAnalytics.trackLogin(second, true, "reader", null)
                    }
                }
                // The local broadcast lets other components in this process react to the login. It
                // is sent before reloadPage is called.
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent("elritix.intent.action.USER_LOGIN"))
                reloadPage()
            }
            is ResourceStatus.Error -> fragment.run {
                mLoadingDialog.dismiss()
                var msg = resource.status.b
                // errorMessage receives the status message and code, and its result is what the
                // toast shows.
                val defaultMsg = errorMessage(requireContext(), msg, resource.status.a)
                toast(requireContext(), defaultMsg)

                // 登录失败埋点
                var errorCode = 0
                // Codes -2 and -1 both map to -1, which selects the "n~" prefix. Any other code
                // selects "s~". The raw code is embedded, so -2 gives "n~-2" and 401 gives
                // "s~401".
                val errCode = resource.status.a
                when (errCode) {
                    -2 -> {
                        errorCode = -1
                    }
                    -1 -> {
                        errorCode = -1
                    }
                    else -> {
                        errorCode = errCode
                    }
                }
                val errorMsg = when (errorCode) {
                    -1 -> "n~${errCode}"
                    else -> "s~${errCode}"
                }
                // 登录方式
                resource.data?.run {
                    SensorsAnalytics.trackLogin(second, false, "reader", errorMsg)
                }
            }

        }
    }
}
