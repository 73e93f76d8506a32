package com.fentalix.app.ui.profile.nickname

import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import app.model.User

/**
 * 昵称页面中各个订阅使用的回调。
 */
class NickNameActions(private val f: NickNameFragment) : (Any?) -> Any? {
    val saveNicknameCallback: (String) -> Unit = {
        val text = it
        f.viewModel.nicknameSubject.onNext(text)
    }
    val renderUserInfoCallback: (Any?) -> Unit = {
        val result = it as User
        f.binding.nickName.setText(result.nick)
    }
    /**
     * Trimmed here, so both the blank check and the saved nickname never carry leading or trailing
     * whitespace.
     */
    val getNicknameInputTextCallback: (Unit) -> String = {
        f.binding.nickName.text.trim().toString()
    }
    /**
     * Runs for every click before the filter, but only blank input reaches UiHelpers.showShortToast with the input
     * hint.
     */
    val showEmptyToastCallback: (String) -> Unit = {
        val nickName = it
        if (nickName.trim().isBlank() || (nickName.trim().isEmpty())) {
            UiHelpers.showShortToast(f.context, f.getString(R.string.nickname_input_hint))
        }
    }

    /** Which callback invoke runs, in the order they are declared above. */
    private var kind = 0

    constructor(f: NickNameFragment, kind: Int) : this(f) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> saveNicknameCallback(p1 as String)
        1 -> renderUserInfoCallback(p1)
        2 -> getNicknameInputTextCallback(Unit)
        else -> showEmptyToastCallback(p1 as String)
    }
}
