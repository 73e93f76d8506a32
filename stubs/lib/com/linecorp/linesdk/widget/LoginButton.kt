// Stand-in for the LINE SDK's LoginButton (com.linecorp.linesdk.widget), which no registry serves: a plain button.
package com.linecorp.linesdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button

open class LoginButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {

    companion object {
        /** The button's own click: the tap goes on to the app's listener; no LINE sign-in starts. */
        @JvmStatic
        fun e(button: LoginButton, listener: View.OnClickListener?, view: View) {
            listener?.onClick(view)
        }

        /** The button's own click when no app listener is handed on: no LINE sign-in starts. */
        @JvmStatic
        fun d(button: LoginButton, view: View) {
        }
    }
}
