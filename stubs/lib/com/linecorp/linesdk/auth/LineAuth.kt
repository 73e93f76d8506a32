// Stand-in for the LINE SDK's login (com.linecorp.linesdk.auth), which no registry serves: no LINE service is reached;
// the login screen answers at once as a cancelled login, the result the app's code already handles.
package com.linecorp.linesdk.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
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

class LineLoginResult(val responseCode: LineApiResponseCode, val errorData: LineApiError) : Parcelable {
    constructor(parcel: Parcel) : this(LineApiResponseCode.valueOf(parcel.readString() ?: LineApiResponseCode.CANCEL.name), LineApiError(parcel))
    val isSuccess: Boolean get() = responseCode == LineApiResponseCode.SUCCESS
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(responseCode.name); errorData.writeToParcel(dest, flags) }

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

/** The login screen: there is no LINE app or server here, so it returns a cancelled login at once. */
class LineAuthenticationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED, Intent().putExtra(LineLoginApi.RESULT, LineLoginResult.canceledError()))
        finish()
    }
}
