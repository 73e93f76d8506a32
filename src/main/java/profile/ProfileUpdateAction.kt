package profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.fentalix.app.R
import app.model.User
import app.model.UserVipOwner
import app.provider3.ServiceLocator
import app.util2.Util
import imageoptions.ImageOptions
import navigation.LoginRouter

/**
 * The action picks the branch, and each branch casts param to the type its stream emits: 0 Unit, 1
 * UserVipOwner, 2 User, anything else a List whose first item is a User. A value of the wrong type
 * throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class ProfileUpdateAction(private val fragment: ProfileFragment, private val action: Int) :
    (Any?) -> Any?
{

    override fun invoke(param: Any?): Any? {

        when (action) {
            0 -> {
                val it = param as Unit
                // Signed-out users (id 0) are sent to login instead of having an id copied.
                if (ServiceLocator.getUserId() != 0) {
                    val clipboardManager =
                        fragment.requireContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    fragment.binding!!.userId.text.apply {
                        val clipData = ClipData.newPlainText("user-id", this.toString())
                        clipboardManager.setPrimaryClip(clipData)
                        com.google.android.play.core.appupdate.c_2.u(
                            fragment.requireContext(),
                            fragment.getString(R.string.nickname_click_id_tip)
                        )
                    }

                } else {
                    LoginRouter.startLogin(fragment.requireContext())
                }
            }
            1 -> {
                val it = param as UserVipOwner
                // The icon is visible only while opening is true. A vipType other than 1 or 2
                // keeps whatever image the icon already had.
                fragment.binding!!.iconVip.isVisible = it.opening
                if (it.opening) {
                    when (it.vipType) {
                        1 -> {
                            fragment.binding!!.iconVip.setImageResource(R.drawable.ic_mine_vip_monthly)
                        }
                        2 -> {
                            fragment.binding!!.iconVip.setImageResource(R.drawable.ic_mine_vip_yearly)
                        }
                    }
                }
            }
            2 -> {
                val it = param as User
                fragment.binding!!.userId.text = "${it.id}"
                fragment.binding!!.nickName.text = it.nick
                val requestBuilder = com.bumptech.glide.b_2.b(fragment.context).d(fragment)
                    .m(it.avatar)
                    .a(
                        Util.placeholderOptions(R.drawable.img_user)
                            .e(R.drawable.img_user)
                            .f()
                            .p(ImageOptions.FLAG, true)
                    )
                requestBuilder.D(fragment.binding!!.avatar)

            }
            else -> {
                val it = param as List<Any?>
                fragment.binding!!.loginMethodBackground.visibility = View.VISIBLE
                // lastLoginType indexes defaultAvatars, so it must be within 0..6. Otherwise this
                // throws ArrayIndexOutOfBoundsException.
                fragment.binding!!.loginMethodBackground.setImageResource(fragment.defaultAvatars[(it[0] as User).lastLoginType])
            }
        }

        // Every branch returns Unit.
        return Unit
    }
}
