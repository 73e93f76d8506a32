// Stand-in for the LINE SDK's LoginButton (com.linecorp.linesdk.widget), which no registry serves: a plain button.
package com.linecorp.linesdk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

open class LoginButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
