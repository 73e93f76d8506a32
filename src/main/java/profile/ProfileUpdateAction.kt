/*
 * Applies one kind of stream item to ProfileFragment's views, with the kind chosen by the action
 * value. It can serve as a Kotlin function or as an Rx Consumer, and accept just forwards to
 * invoke. Each branch casts param to what its stream carries: Unit for user-id clicks (0),
 * UserVipOwner (1), User (2), or a list that starts with a User (any other value). Every branch
 * touches binding, so calls must come on the main thread while the view exists.
 */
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

/**
 * Needed for the unchecked cast to List<Any?> in the else branch.
 */
@Suppress("UNCHECKED_CAST")
class ProfileUpdateAction(private val fragment: ProfileFragment, private val action: Int) :
    (Any?) -> Any?, io.reactivex.functions.Consumer<Any?>
{

    override fun accept(t: Any?) {
        invoke(t)
    }

    override fun invoke(param: Any?): Any? {

        when (action) {
            0 -> {
                val it = param as Unit
                if (ServiceLocator.getUserId() != 0) {
                    val clipboardManager =
                        fragment.requireContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    // Copies whatever text the userId view holds, which action 2 set from User.id,
                    // under the clip label "user-id".
                    fragment.binding!!.userId.text.apply {
                        val clipData = ClipData.newPlainText("user-id", this.toString())
                        clipboardManager.setPrimaryClip(clipData)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.nickname_click_id_tip)
                        )
                    }

                } else {
                    fragment.requireContext().startActivity(android.content.Intent(fragment.requireContext(), com.fentalix.app.ui.login.LoginActivity::class.java))
                }
            }
            1 -> {
                val it = param as UserVipOwner
                // The icon is hidden when opening is false; a vipType other than 1 or 2 keeps
                // whatever image it already had.
                fragment.binding!!.vipIcon.isVisible = it.opening
                if (it.opening) {
                    when (it.vipType) {
                        1 -> {
                            fragment.binding!!.vipIcon.setImageResource(R.drawable.ic_mine_vip_monthly)
                        }
                        2 -> {
                            fragment.binding!!.vipIcon.setImageResource(R.drawable.ic_mine_vip_yearly)
                        }
                    }
                }
            }
            2 -> {
                val it = param as User
                fragment.binding!!.userId.text = "${it.id}"
                fragment.binding!!.nickName.text = it.nick
                // Shows img_user when loading the avatar fails, and disables GIF animation, so an
                // animated avatar stays still.
                val requestBuilder = com.bumptech.glide.Glide.with(fragment)
                    .load(it.avatar)
                    .apply(
                        Util.glideOp(R.drawable.img_user)
                            .error(R.drawable.img_user)
                            .dontAnimate()
                            .set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true)
                    )
                requestBuilder.into(fragment.binding!!.avatar)

            }
            else -> {
                // Only the first element is read, so an empty list throws. lastLoginType indexes
                // defaultAvatars, for example 4 gives ic_user_info_facebook; a value outside 0 to
                // 6 throws.
                val it = param as List<Any?>
                fragment.binding!!.loginMethodBackground.visibility = View.VISIBLE
                fragment.binding!!.loginMethodBackground.setImageResource(fragment.defaultAvatars[(it[0] as User).lastLoginType])
            }
        }

        return Unit
    }
}
