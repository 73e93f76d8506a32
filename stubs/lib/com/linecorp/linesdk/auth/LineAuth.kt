// Stand-in for the LINE SDK's login (com.linecorp.linesdk.auth), which no registry serves: no LINE service is reached.
// The login screen lets the user go on as the LINE account of the name typed (a profile of that name and an access
// token made from it) or cancel; the app's code handles both answers.
package com.linecorp.linesdk.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.Scope

class LineAuthenticationConfig(val channelId: String?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(channelId)
}

class LineAuthenticationParams private constructor(val scopes: List<Scope>) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.createStringArrayList().orEmpty().map { Scope(it) })
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringList(scopes.map { it.code })

    class Builder {
        private var scopes: List<Scope> = emptyList()
        fun scopes(scopes: List<Scope>): Builder = apply { this.scopes = scopes }
        fun build() = LineAuthenticationParams(scopes)
    }
}

class LineLoginResult(
    val responseCode: LineApiResponseCode,
    val errorData: LineApiError,
    val lineProfile: LineProfile? = null,
    val lineCredential: LineCredential? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        LineApiResponseCode.valueOf(parcel.readString() ?: LineApiResponseCode.CANCEL.name), LineApiError(parcel),
        if (parcel.readInt() == 1) LineProfile(parcel) else null, if (parcel.readInt() == 1) LineCredential(parcel) else null
    )
    val isSuccess: Boolean get() = responseCode == LineApiResponseCode.SUCCESS
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseCode.name); errorData.writeToParcel(dest, flags)
        for (value in listOf(lineProfile, lineCredential)) {
            dest.writeInt(if (value == null) 0 else 1); value?.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmStatic fun canceledError() = LineLoginResult(LineApiResponseCode.CANCEL, LineApiError("login cancelled"))
    }
}

object LineLoginApi {
    internal const val RESULT = "authentication_result"

    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String, params: LineAuthenticationParams): Intent =
        Intent(context, LineAuthenticationActivity::class.java)
            .putExtra("authentication_config", LineAuthenticationConfig(channelId))
            .putExtra("authentication_params", params)

    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult =
        intent?.getParcelableExtra<LineLoginResult>(RESULT) ?: LineLoginResult.canceledError()
}

/**
 * The login screen: there is no LINE app or server here. "Continue with LINE" answers a signed-in LINE account of the
 * name typed; "Cancel", or leaving the screen, answers a cancelled login.
 */
class LineAuthenticationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED, Intent().putExtra(LineLoginApi.RESULT, LineLoginResult.canceledError()))
        // the ids of a dialog's field and buttons
        val name = EditText(this).apply { id = android.R.id.edit; hint = "LINE name" }
        val goOn = Button(this).apply {
            id = android.R.id.button1
            text = "Continue with LINE"
            setOnClickListener {
                val displayName = name.text.toString().trim().ifEmpty { "LINE user" }
                val token = LineAccessToken("line-token-$displayName", 30L * 24 * 3600 * 1000, System.currentTimeMillis())
                val result = LineLoginResult(LineApiResponseCode.SUCCESS, LineApiError(null),
                    LineProfile("line-$displayName", displayName, null), LineCredential(token))
                setResult(RESULT_OK, Intent().putExtra(LineLoginApi.RESULT, result))
                finish()
            }
        }
        val cancel = Button(this).apply { id = android.R.id.button2; text = "Cancel"; setOnClickListener { finish() } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(this@LineAuthenticationActivity).apply { text = "Sign in with LINE (stand-in)" })
            addView(name)
            addView(goOn)
            addView(cancel)
        })
    }
}
