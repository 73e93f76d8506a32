/*
 * Runs the nickname editing screen. Save-button clicks are mapped to the trimmed input. Blank
 * input gets a hint toast from NickNameActions, and any other text is pushed into the view model's
 * nicknameSubject. The view model's errorSubject is shown as toasts, and its refreshSubject fills
 * the nickname field. Every subscription is added to the base fragment's disposables.
 */
package com.fentalix.app.ui.profile.nickname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.BaseBindingFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.ExNickNameBinding
import profile.FeedbackErrorReply
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers

@SensorsDataIgnoreTrackAppViewScreen
class NickNameFragment : BaseBindingFragment<ExNickNameBinding>() {

    val viewModel: NickNameViewModel by lazy {
        app.reader.ProviderFactory(this, 21).invoke() as NickNameViewModel
    }

    /**
     * Built at field initialisation with this fragment. Its callbacks read binding and viewModel
     * only when they are invoked, so they must only run while the view exists.
     */
    private val actions = NickNameActions(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExNickNameBinding {
        return ExNickNameBinding.bind(inflater.inflate(R.layout.nick_name_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setTitle(R.string.nickname_page_title)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
        // 点击确认：空昵称给出提示，非空昵称交给 ViewModel
        disposables.add(
            binding.save.clicks()
                .map(actions.getNicknameInputTextCallback)
                .doOnNext(actions.showEmptyToastCallback)
                .filter { it.isNotBlank() }
                .doOnNext(actions.saveNicknameCallback)
                .subscribe()
        )

        ensureSubscribe()
    }

    private fun ensureSubscribe() {
        // NickNameRequests posts FeedbackErrorReply(0, "") when an update or upload succeeds. The
        // empty-message check keeps those successes silent and toasts only real error text.
        val msg: (Any?) -> Unit = { reply ->
            val text = (reply as FeedbackErrorReply).message
            if (!text.isNullOrEmpty()) UiHelpers.showShortToast(context, text)
        }
        // hide() keeps the fragment from reaching the subject itself. observeOn moves emissions to
        // the main thread because toasts and setText must run there.
        val messageDisposable = viewModel.errorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(msg)
            .subscribe()

        // Each User emitted here overwrites whatever the user has typed in the nickname field.
        val userDisposable = viewModel.refreshSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(actions.renderUserInfoCallback)
            .subscribe()

        disposables.addAll(userDisposable, messageDisposable)
    }
}
