package com.google.android.gms.internal.ads

import com.squareup.moshi.JsonReader

/** The app's string and number helpers that callers reach under this name (outlined toString builders, adapter openers). */
object StringNumberHelpers {

    /** A string built in a buffer of [capacity] characters: the JSON adapters' toString(). */
    @JvmStatic
    fun stringWithCapacity(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    /** Opens the JSON object of [reader] (which must not be null, [name] names it) and gives [initial] as the first field's start value. */
    @JvmStatic
    fun beginJsonObject(reader: JsonReader, name: String, initial: Int): Int {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, name)
        reader.beginObject()
        return initial
    }

    /** Multiply-add of unsigned 32-bit words: a * b + carry + word. */
    @JvmStatic
    fun multiplyAdd(a: Long, b: Long, carry: Long, word: Long): Long = a * b + carry + word

    @JvmStatic
    fun concatInt(prefix: String, value: Int): String = prefix + value

    @JvmStatic
    fun concatIntAndText(value: Int, before: String, middle: String, text: String?, after: String): String =
        before + value + middle + text + after

    @JvmStatic
    fun appendFourToString(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?): String =
        sb.append(a).append(b).append(c).append(d).toString()

    /** The error for a list that should have been used up: it names the first element left. */
    @JvmStatic
    fun unexpectedElementError(rest: Iterator<*>): IllegalStateException = IllegalStateException("Unexpected element left: " + rest.next())

    /** The element [fromEnd] places from the end of [list]: 1 gives the last. */
    @JvmStatic
    fun elementFromEnd(list: List<*>, fromEnd: Int): Any? = list[list.size - fromEnd]

    /** One toString step: a long field's value, the next field's label and its int value. */
    @JvmStatic
    fun appendLongLabelInt(builder: StringBuilder, value: Long, label: String, next: Int) {
        builder.append(value).append(label).append(next)
    }
}
