/*
 * Converts an EmailPasswordModel to and from a JSON object with the keys email, password and
 * nickname, all going through one shared String adapter. fromJson records which keys arrived in a
 * bit mask. When all three keys are present it calls the primary constructor. Otherwise it
 * reflectively calls the Kotlin defaults constructor with that mask, caching the lookup in
 * constructorRef. toJson writes all three keys in a fixed order and rejects a null model.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class EmailPasswordModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<EmailPasswordModel>() {

    /**
     * The order of the keys fixes the indexes that selectName returns: 0 for email, 1 for password
     * and 2 for nickname; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "nickname")

    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter<String>(String::class.java, emptySet(), "email")

    /**
     * Volatile, so a constructor stored by one thread is seen by the others; if two threads race
     * here, both just perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EmailPasswordModel>? = null

    override fun toString(): String =
        StringNumberHelpers.stringWithCapacity(40, "GeneratedJsonAdapter(EmailPasswordModel)")

    override fun fromJson(reader: JsonReader): EmailPasswordModel? {
        reader.beginObject()
        var email: String? = null
        var password: String? = null
        var nickname: String? = null
        // All bits start set, and each key read clears its own bit (1, 2 or 4), so a bit still set
        // marks a parameter left to its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    // A JSON null is rejected here, unlike an absent key, which falls through to
                    // the defaults path below.
                    if (email == null) {
                        throw JsonUtil.unexpectedNull("email", "email", reader)
                    }
                    mask = mask and 1.inv()
                }

                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw JsonUtil.unexpectedNull("password", "password", reader)
                    }
                    mask = mask and 2.inv()
                }

                2 -> {
                    nickname = stringAdapter.fromJson(reader)
                    if (nickname == null) {
                        throw JsonUtil.unexpectedNull("nickname", "nickname", reader)
                    }
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8, so this branch runs only when all three keys were
        // read; the !! cannot fail here because each read already rejected null.
        if (mask == -8) {
            return EmailPasswordModel(
                email = email!!,
                password = password!!,
                nickname = nickname!!
            )
        }
        // Reached when a key is missing: with no nickname the mask is -1 & ~1 & ~2 = -4, so bit 4
        // tells the synthetic constructor to use nickname's default and ignore the null passed for
        // it.
        val localConstructor = constructorRef
            ?: EmailPasswordModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker slot that the synthetic constructor
        // requires.
        return localConstructor.newInstance(
            /* p0 = */ email,
            /* p1 = */ password,
            /* p2 = */ nickname,
            /* p3 = */ mask,
            /* p4 = */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: EmailPasswordModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.endObject()
    }
}
