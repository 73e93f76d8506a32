// Stand-in for the LINE SDK's values (com.linecorp.linesdk), which no registry serves: plain parcelable values, no LINE service.
package com.linecorp.linesdk

import android.os.Parcel
import android.os.Parcelable

enum class LineApiResponseCode { SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR }

/** Base of the stand-in values: each writes its strings in order and reads them back the same way. */
abstract class LineValue(vararg fields: String?) : Parcelable {
    val fields: Array<String?> = arrayOf(*fields)
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringArray(fields)
    companion object {
        fun read(parcel: Parcel): Array<String?> = parcel.createStringArray() ?: emptyArray()
    }
}

class LineApiError(val httpResponseCode: Int, val message: String?) : Parcelable {
    constructor(message: String?) : this(-1, message)
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(httpResponseCode); dest.writeString(message) }
    override fun toString() = "LineApiError{httpResponseCode=$httpResponseCode, message='$message'}"
}

class LineAccessToken(val tokenString: String, val expiresInMillis: Long, val issuedClientTimeMillis: Long) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readLong(), parcel.readLong())
    val estimatedExpirationTimeMillis: Long get() = issuedClientTimeMillis + expiresInMillis
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tokenString); dest.writeLong(expiresInMillis); dest.writeLong(issuedClientTimeMillis)
    }
}

/**
 * Has no picture URL, unlike the LINE SDK's LineProfile, which also carries one between the
 * display name and the status message.
 */
class LineProfile(val userId: String?, val displayName: String?, val statusMessage: String?) : LineValue(userId, displayName, statusMessage) {
    constructor(parcel: Parcel) : this(LineValue.read(parcel))
    private constructor(f: Array<String?>) : this(f.getOrNull(0), f.getOrNull(1), f.getOrNull(2))
}

class LineFriendProfile(val userId: String?, val displayName: String?) : LineValue(userId, displayName) {
    constructor(parcel: Parcel) : this(LineValue.read(parcel))
    private constructor(f: Array<String?>) : this(f.getOrNull(0), f.getOrNull(1))
}

class LineGroup(val groupId: String?, val groupName: String?) : LineValue(groupId, groupName) {
    constructor(parcel: Parcel) : this(LineValue.read(parcel))
    private constructor(f: Array<String?>) : this(f.getOrNull(0), f.getOrNull(1))
}

/**
 * Keeps only the raw token string, unlike the LINE SDK's LineIdToken, which also gives its parsed
 * claims.
 */
class LineIdToken(val rawString: String?) : LineValue(rawString) {
    constructor(parcel: Parcel) : this(LineValue.read(parcel).getOrNull(0))
}

/**
 * Holds only the access token, unlike the LINE SDK's LineCredential, which also lists the granted
 * scopes.
 */
class LineCredential(val accessToken: LineAccessToken) : Parcelable {
    constructor(parcel: Parcel) : this(LineAccessToken(parcel))
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = accessToken.writeToParcel(dest, flags)
}

class Scope(val code: String) {
    companion object {
        @JvmField val PROFILE = Scope("profile")
        @JvmField val OPENID_CONNECT = Scope("openid")
        @JvmField val OC_EMAIL = Scope("email")
    }
    override fun equals(other: Any?) = other is Scope && other.code == code
    override fun hashCode() = code.hashCode()
}

class SendMessageResponse(val receiverId: String?, val status: Status) {
    enum class Status { OK, DISCARDED }
}
