/*
 * Shows the signed-in user's profile and lets them replace their avatar. The profile rows,
 * nickname, id, login-type icon and VIP badge are filled from NickViewModel streams, which
 * onViewCreated subscribes to and stores in disposables. An avatar change runs in order: a media
 * permission request, the system image picker (request code 1), a path lookup, a UCrop crop into a
 * cache file, and then onActivityResult pushes that file into uploadAvatar and shows a loading
 * dialog. When uploadResult emits, the dialog is dismissed and the view model refreshes, so the
 * new avatar comes back through the user stream.
 */
package com.fentalix.app.ui.profile

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_PICK
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.ACTION_PICK_IMAGES
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import binding.ProfileFragBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.profile.nickname.NickViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.yalantis.ucrop.UCrop
import app.dialog2.LoadingDialog
import group.deny.app.util.PathUtils
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import a3.MessageMapper

class ProfileFragment : BaseBindingFragment<ViewBinding>(), ScreenAutoTracker {
    // Login type icons, indexed by the user's login type
    private val avatarIcons = arrayOf(
        android.R.drawable.screen_background_light_transparent,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_line, R.drawable.ic_user_info_google,
        R.drawable.ic_user_info_facebook,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_email
    )
    /**
     * Lazy because requireContext() only works once the fragment is attached; the same dialog is
     * shown after cropping and dismissed on uploadResult.
     */
    private val mUploadDialog by lazy { LoadingDialog(requireContext()) }
    /**
     * The picker opens only after the permission is granted; a denial does nothing.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            openImagePicker()
        }
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ProfileFragBinding.bind(inflater.inflate(R.layout.profile_frag, container, false))
    }
    override fun getScreenUrl(): String {
        return "profile"
    }
    /**
     * Analytics page properties; if put throws JSONException, an empty object is returned.
     */
    public override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        try {
            properties.put("\$title", "profile")
        } catch (ignore: JSONException) {
        }
        return properties
    }

    private val permissions: ArrayList<String> = ArrayList<String>().apply {
        // API level 33 and above needs READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE; the
        // list always holds exactly one entry.
        val manifestPermission = if (SDK_INT > 32) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        add(manifestPermission)
    }
    /**
     * Removes every already-granted permission from the shared list, so afterwards the list holds
     * only missing ones and later calls see the shortened list; returns true when none remain.
     */
    fun hasAllPermissions(): Boolean {
        val granted = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        permissions.removeAll(granted)
        return permissions.isEmpty()
    }

    @Suppress("DEPRECATION")
    fun openImagePicker() {
        // Uses the same API 33 threshold as the permission list; request code 1 is what
        // onActivityResult matches to start cropping.
        val intent = Intent(if (SDK_INT > 32) ACTION_PICK_IMAGES else ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, 1)
    }
    private val mViewModel by lazy {
        ViewModelProvider(this, NickViewModel.Factory()).get(NickViewModel::class.java)
    }
    fun getViewModel(): NickViewModel {
        return mViewModel
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result is handled per request code; a UCrop error shows a toast, and
        // any other result, such as a cancel, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    try {
                        val uri = data?.data
                        // Turns the content URI into a file path; a null or empty path skips
                        // cropping silently, while any thrown exception shows the avatar error
                        // toast.
                        val path: String? = PathUtils.getPath(requireContext(), uri)
                        if (!TextUtils.isEmpty(path) && path != null) {
                            cropImage(path)
                        }
                    } catch (ignore: Exception) {
                        MessageMapper.showToast(context, getString(R.string.user_info_page_text_avatar_error))
                    }
                }
                UCrop.REQUEST_CROP -> {
                    if (data != null) {
                        val resultUri = UCrop.getOutput(data)
                        // The cropped file is handed to the view model for upload, and the dialog
                        // stays open until uploadResult emits; it can be cancelled by the user.
                        resultUri?.path?.let {
                            getViewModel()
                                .uploadAvatar
                                .onNext(File(it))
                            mUploadDialog.setCancelable(true)
                            mUploadDialog.show()
                        }
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            MessageMapper.showToast(context, getString(R.string.user_info_page_text_avatar_error))
        }
    }

    fun cropImage(source: String) {
        // Returns cacheDir/boxing, creating it when absent, or null if anything throws, which
        // cropImage turns into a storage error toast.
        fun generateDirectory(): String? {
            val directory = requireContext().applicationContext.cacheDir?.let {
                it.absolutePath + "/boxing"
            }
            return try {
                if (!TextUtils.isEmpty(directory)) {
                    directory?.let {
                        val dir = File(it)
                        if (!dir.exists()) dir.mkdirs()
                    }
                }
                return directory
            } catch (exception: Exception) {
                null
            }
        }

        val directory = generateDirectory()
        if (directory.isNullOrEmpty()) {
            MessageMapper.showToast(context, getString(R.string.error_reading_storage_device))
            return
        }
        // Named by the current time in milliseconds, so each crop writes a new file in the cache
        // folder.
        val destination = Uri.Builder()
            .scheme(ContentResolver.SCHEME_FILE)
            .appendPath(directory)
            .appendPath(String.format("%s.jpg", System.currentTimeMillis()))
            .build()
        val sourceUri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_FILE)
            .appendPath(source)
            .build()
        // UCrop delivers its result to this fragment's onActivityResult under UCrop.REQUEST_CROP;
        // the options bundle is applied after the 16:9 call, so its 1:1 square ratio is the one
        // that takes effect, and the output is capped at 200 by 200 pixels as JPEG.
        UCrop.of(sourceUri, destination)
            .withAspectRatio(16F, 9F)
            .withOptions(UCrop.Options().apply {
                setCompressionFormat(Bitmap.CompressFormat.JPEG)
                setCompressionQuality(100)
                setFreeStyleCropEnabled(false)
                withAspectRatio(1F, 1F)
                withMaxResultSize(200, 200)
                setToolbarTitle(getString(R.string.crop_avatar_page_title))
                setHideBottomControls(true)
            })
            .withMaxResultSize(200, 200)
            .start(requireContext(), this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume so edits made on other screens, such as the nickname, show up
        // here.
        mViewModel.refresh()
        // A data version of 0 is the same case that sends id taps to the login screen; the view is
        // reset to blank text, the placeholder avatar and a hidden login icon.
        if (RepositoryProvider.getDataVersion() == 0) {
            (mBinding!! as ProfileFragBinding).run {
                nickname.text = ""
                Glide.with(this@ProfileFragment)
                    .load(R.drawable.img_user)
                    .apply(
                        RequestOptions().placeholder(R.drawable.img_user)
                            .error(R.drawable.img_user)
                            .circleCrop()
                            .dontAnimate()
                    )
                    .into(avatar)
                loginTypeIcon.visibility = View.INVISIBLE
                userId.text = ""
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class hands back a generic ViewBinding, so it is cast to the concrete profile
        // binding.
        val binding = mBinding!! as ProfileFragBinding
        binding.toolbar.setTitle(R.string.profile_title)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.userInfoGroup.setOnClickListener {
            findNavController().navigate(R.id.user_info_action)
        }
        binding.nicknameGroup.setOnClickListener {
            findNavController().navigate(R.id.profile_nick_name_action)
        }
        binding.purchaseHistoryGroup.setOnClickListener {
            findNavController().navigate(R.id.purchase_history_action)
        }
        // Each emission updates id, nickname and the circle-cropped avatar on the main thread; the
        // binding is read at emission time rather than captured here.
        val user = mViewModel.user.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { account ->
                val current = mBinding!! as ProfileFragBinding
                current.userId.text = account.id.toString()
                current.nickname.text = account.nickname
                Glide.with(this)
                    .load(account.avatar)
                    .apply(
                        RequestOptions().placeholder(R.drawable.img_user)
                            .error(R.drawable.img_user)
                            .circleCrop()
                            .dontAnimate()
                    )
                    .into(current.avatar)
            }
            .subscribe()
        disposables.add(user)

        // Dismisses the upload dialog, then refreshes so the user stream emits the new avatar.
        disposables.add(
            mViewModel.uploadResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { mUploadDialog.dismiss() }
                .subscribe { mViewModel.refresh() }
        )

        // The list must hold at least one entry, and only its first entry's loginType is used to
        // pick the icon.
        val userHistory = mViewModel.userHistory.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { history ->
                val current = mBinding!! as ProfileFragBinding
                current.loginTypeIcon.visibility = View.VISIBLE
                val loginType = history[0].loginType
                current.loginTypeIcon.setImageResource(avatarIcons[loginType])
            }
        disposables.add(userHistory)

        // Taps on the id row copy the shown id text with the label "user-id" when data is present,
        // otherwise they open the login screen.
        val copy = binding.userIdGroup.clicks()
            .subscribe {
                if (RepositoryProvider.getDataVersion() != 0) {
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("user-id", (mBinding!! as ProfileFragBinding).userId.text.toString())
                    clipboard.setPrimaryClip(clip)
                    MessageMapper.showToast(requireContext(), getString(R.string.nickname_click_id_tip))
                } else {
                    LoginActivity.start(requireContext())
                }
            }
        disposables.add(copy)

        val vipInfo = mViewModel.vipInfo.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { info ->
                val current = mBinding!! as ProfileFragBinding
                // The badge is hidden for non-VIP accounts; a VIP type other than 1 (monthly) or 2
                // (yearly) leaves whatever image was set before.
                current.iconVip.visibility = if (info.isVip) View.VISIBLE else View.GONE
                if (info.isVip) {
                    when(info.vipType) {
                        1 -> {
                            current.iconVip.setImageResource(R.drawable.ic_mine_vip_monthly)
                        }
                        2 -> {
                            current.iconVip.setImageResource(R.drawable.ic_mine_vip_yearly)
                        }
                    }
                }
            }
            .subscribe()
        disposables.add(vipInfo)
    }
}
