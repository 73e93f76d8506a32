/*
 * Shows the account profile screen, which holds the avatar, nickname, user id, VIP badge and
 * last-login badge, and binds it to NickNameViewModel's Rx subjects. An avatar change runs like
 * this: a header tap opens the picker, ProfileAvatarHandler starts the crop, onActivityResult
 * pushes the cropped File and shows the LoadingDialog, and errorSubject items later dismiss the
 * dialog and reload the avatar. The view model and the dialog are created lazily through
 * ProfileViewModelProvider. onViewCreated adds view subscriptions to viewDisposables and
 * onDestroyView clears them, while onResume asks for fresh user info.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.profile.nickname.NickNameViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.yalantis.ucrop.UCrop
import java.io.File
import org.json.JSONObject
import app.binding.AccountCenterBinding2
import app.dialog2.LoadingDialog
import app.provider3.ServiceLocator
import app.util2.Util
import com.jakewharton.rxbinding3.view.clicks
import scheduler.MainSchedulers

class ProfileFragment : BaseBindingFragment<AccountCenterBinding2>(), ScreenAutoTracker {

    /**
     * Indexed by User.lastLoginType in ProfileUpdateAction. For example, type 3 shows
     * ic_user_info_google, while 0, 1 and 5 show a transparent background; only 0 to 6 are valid
     * indices.
     */
    val defaultAvatars = arrayOf(
        android.R.drawable.screen_background_light_transparent,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_line,
        R.drawable.ic_user_info_google,
        R.drawable.ic_user_info_facebook,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_email,
    )

    /**
     * Registered in a property initializer, so it runs during construction, before the fragment is
     * created, which is when registerForActivityResult must be called.
     */
    val activityResultLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), ProfileAvatarHandler(this, 0))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountCenterBinding2 {
        return AccountCenterBinding2.bind(inflater.inflate(R.layout.profile_frag, container, false))
    }

    /**
     * Builds NickNameViewModel in this fragment's ViewModelStore on first access, so it must not
     * be read before the fragment is attached.
     */
    val viewModelLazy: Lazy<Any> = lazy(ProfileViewModelProvider(this, 1))

    /**
     * Creates the LoadingDialog with requireContext on first access; onActivityResult and
     * ProfileAvatarHandler share this one instance.
     */
    val dialog: Lazy<Any> = lazy(ProfileViewModelProvider(this, 0))

    /**
     * Holds only subscriptions tied to the view, apart from the request in onResume, which goes
     * into the view model's own disposables.
     */
    private val viewDisposables = io.reactivex.disposables.CompositeDisposable()

    fun viewModel(): NickNameViewModel {
        return viewModelLazy.value as NickNameViewModel
    }

    override fun getScreenUrl(): String {
        return "profile"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The backslash stops Kotlin string templating, so the property key is the literal
            // "$title".
            put("\$title", "profile")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is checked first; only RESULT_OK together with REQUEST_CROP does any work,
        // and other OK results are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    UCrop.REQUEST_CROP -> {
                        if (data != null) {
                            val uri = UCrop.getOutput(data)
                            if (uri != null) {
                                // A missing output Uri or path leaves the avatar unchanged and
                                // shows no dialog.
                                uri.path?.let {
                                    viewModel().apply {
                                        // The dialog is made cancelable and shown after the push;
                                        // ProfileAvatarHandler dismisses it when errorSubject
                                        // emits.
                                        avatarSubject.onNext(File(it))
                                        (dialog.value as LoadingDialog).setCancelable(true)
                                        (dialog.value as LoadingDialog).show()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Matches a crop error for any request code and only shows a toast, so the avatar and
            // the dialog stay untouched.
            UCrop.RESULT_ERROR -> {
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                    context,
                    getString(R.string.user_info_page_text_avatar_error)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel()
        // Errors from loadUserInfo are turned into completion, so a failed request neither crashes
        // nor shows anything; its results can only show up through the view model's subjects.
        val userRequest = io.reactivex.Completable.fromSingle(viewModel.repository.loadUserInfo())
        viewModel.disposables.add(userRequest.onErrorComplete().subscribe())
        // A user id of 0 is treated as signed out: the text is cleared, the default img_user is
        // shown and the login badge is hidden. A signed-in screen is filled in only by the
        // refreshSubject and itemsSubject streams.
        if (ServiceLocator.getUserId() == 0) {
            binding!!.nickName.text = ""
            val requestBuilder = com.bumptech.glide.Glide.with(this)
                .`as`(Drawable::class.java)
            requestBuilder.thumbnail(requestBuilder.load(R.drawable.img_user))
                .apply(
                    Util.glideOp(R.drawable.img_user)
                        .error(R.drawable.img_user)
                        .dontAnimate()
                        .set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true)
                )
                .into(binding!!.avatar)
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            binding!!.loginMethodBackground.visibility = View.INVISIBLE
            binding!!.userId.text = ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {

            toolbar.setTitle(R.string.profile_title)
            // The numbers select ProfileClickListener's branches: 0 back, 1 avatar picker, 2
            // nickname or login, 3 reading preferences.
            toolbar.setNavigationOnClickListener(ProfileClickListener(this@ProfileFragment, 0))
            topHeader.setOnClickListener(ProfileClickListener(this@ProfileFragment, 1))
            userNickNameGroup.setOnClickListener(ProfileClickListener(this@ProfileFragment, 2))
            readingPreference.setOnClickListener(ProfileClickListener(this@ProfileFragment, 3))

            viewModel().apply {
                // Each User item goes to action 2, which sets the id, nickname and avatar;
                // observeOn moves the view updates to the main thread.
                viewDisposables.add(
                    androidx.room.util.SharedHelpers.asObservable(refreshSubject, refreshSubject)
                            .observeOn(MainSchedulers.getMainThreadScheduler()).doOnNext(ProfileUpdateAction(this@ProfileFragment, 2)).subscribe()
                )
                // For each item, the doOnNext step (action 1) dismisses the dialog first, then the
                // subscriber (action 2) shows the upload toast, reloads the avatar from
                // avatarSubject and dismisses again.
                viewDisposables.add(
                    androidx.room.util.SharedHelpers.hideObservable(errorSubject, errorSubject)
                            .observeOn(MainSchedulers.getMainThreadScheduler()).doOnNext(ProfileAvatarHandler(this@ProfileFragment, 1)).subscribe(
                        ProfileAvatarHandler(this@ProfileFragment, 2),
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION
                    )
                )
                // Items are lists whose first element is a User; the else branch of
                // ProfileUpdateAction shows the matching login-method badge.
                viewDisposables.add(
                    androidx.room.util.SharedHelpers.asObservable(itemsSubject, itemsSubject)
                        .observeOn(MainSchedulers.getMainThreadScheduler())
                        .subscribe(
                            ProfileUpdateAction(this@ProfileFragment, 3),
                            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                            io.reactivex.internal.functions.Functions.EMPTY_ACTION
                        )
                )
                // Clicks emit Unit on the main thread, so no observeOn is needed; action 0 copies
                // the id, or opens login when signed out.
                viewDisposables.add(
                    userIdGroup.clicks()
                        .subscribe(
                            ProfileUpdateAction(this@ProfileFragment, 0),
                            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                            io.reactivex.internal.functions.Functions.EMPTY_ACTION
                        )
                )
                // Action 1 casts each item from vipSubject to UserVipOwner to update the VIP
                // icon.
                viewDisposables.add(
                    androidx.room.util.SharedHelpers.asObservable(vipSubject, vipSubject)
                            .observeOn(MainSchedulers.getMainThreadScheduler()).doOnNext(ProfileUpdateAction(this@ProfileFragment, 1)).subscribe()
                )
            }
        }

    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the composite usable, so onViewCreated can add new
        // subscriptions when the view is recreated.
        viewDisposables.clear()
        super.onDestroyView()
    }

}
