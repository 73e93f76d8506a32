package helpers

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * The app's small builders: a screen's fragment transaction, a dialog's two-string argument Bundle,
 * and the string pieces that the models' toString() and the stores' messages are made of.
 */
object BundleBuilder {

    /** A new transaction of [fm]; [owner] is the same manager, named once more by the callers. */
    @JvmStatic
    fun beginTransaction(fm: FragmentManager, owner: FragmentManager?): FragmentTransaction = fm.beginTransaction()

    @JvmStatic
    fun newTransaction(fm: FragmentManager, owner: FragmentManager?): FragmentTransaction = beginTransaction(fm, owner)

    @JvmStatic
    fun createTransaction(fm: FragmentManager, owner: FragmentManager?): FragmentTransaction = beginTransaction(fm, owner)

    /** A Bundle of two string arguments, such as a dialog's "dia_title" and "dia_desc". */
    @JvmStatic
    fun of(key1: String, value1: String?, key2: String, value2: String?): Bundle = bundleOf(key1 to value1, key2 to value2)

    @JvmStatic
    fun createBundle(key1: String, value1: String?, key2: String, value2: String?): Bundle = of(key1, value1, key2, value2)

    @JvmStatic
    fun f(key1: String, value1: String?, key2: String, value2: String?): Bundle = of(key1, value1, key2, value2)

    @JvmStatic
    fun concat(first: String, second: String): String = first + second

    @JvmStatic
    fun joinParts(first: String, second: String, third: String): String = first + second + third

    /** Appends [value] and [suffix] to [sb] and gives the whole text. */
    @JvmStatic
    fun appendAndBuild(sb: StringBuilder, value: Any?, suffix: String): String = sb.append(value).append(suffix).toString()

    /** [prefix] + [value] + [suffix], e.g. "ReaderConfig(readingIdleTimeout=" + 30 + ")". */
    @JvmStatic
    fun formatInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /** A builder holding [prefix] [first] [label] [second] [nextLabel]; the caller appends the next value. */
    @JvmStatic
    fun formatLabeledInts(first: Int, prefix: String, second: Int, label: String, nextLabel: String): StringBuilder =
        StringBuilder().append(prefix).append(first).append(label).append(second).append(nextLabel)

    /** Appends [value] and [suffix] to [sb] and gives the whole text. */
    @JvmStatic
    fun finishWithInt(value: Int, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()

    /** Appends [label1] [value1] [label2] [value2] to [sb]. */
    @JvmStatic
    fun appendLabeledInts(sb: StringBuilder, label1: String, value1: Int, label2: String, value2: Int): StringBuilder =
        sb.append(label1).append(value1).append(label2).append(value2)
}
