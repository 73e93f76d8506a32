/*
 * Collects header names and values in one flat list, with each name at an even index followed by
 * its value, and copies that list into an n_2 on build. The list is null after the no-argument
 * constructor, so every method that reads it throws until it is assigned. applyToPath reads the
 * same list as TrimPathSection entries instead.
 */
package app.runner

import android.graphics.Path
import app.format.ByteConstants
import app.graphics.PathUtils
import app.trim.TrimPathSection
import java.util.ArrayList
import okhttp3.l_2
import okhttp3.n_2

class HeaderBuilder {

    @JvmField
    var values: ArrayList<Any?>? = null

    constructor()

    /**
     * Kind 4 presizes room for 20 entries, which is ten name and value pairs.
     */
    constructor(kind: Int) {
        when(kind){
            3 -> {
        values = ArrayList<Any?>()}

            4 -> values = ArrayList<Any?>(20)
            else -> values = ArrayList<Any?>()
        }

    }



    fun add(name: String, value: String) {
        l_2.b(name)
        l_2.c(value, name)
        addUnchecked(name, value)
    }

    /**
     * Two entries are always appended together, which keeps the pairs aligned; only the value is
     * trimmed, so " a " is stored as "a".
     */
    fun addUnchecked(name: String, value: String) {
        val values = this.values!!
        values.add(name)
        values.add(value.trim())
    }
    /**
     * Each name char must lie from '!' to '~', so "Content Type" fails at index 7 on the space;
     * the value is not checked.
     */
    fun addValidated(name: String, value: String) {
        var c: Char
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            c = name[i]
            require('!' <= c && c < '\u007f') {
                ByteConstants.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
            }
        }
        addUnchecked(name, value)
    }

    /**
     * Entries are visited last to first, skipping null or hidden ones. Start and end are divided
     * by 100 and offset by 360, so 25, 75 and 90 give 0.25, 0.75 and 0.25.
     */
    fun applyToPath(pathToSet: Path) {
        val values = this.values!!
        for (i in values.indices.reversed()) {
            val section = values[i] as TrimPathSection?
            if (section == null || section.hidden) {
                continue
            }
            PathUtils.applyTrimPath(
                pathToSet,
                section.start.getFloatValue() / 100.toFloat(),
                section.end.getFloatValue() / 100.toFloat(),
                section.offset.getFloatValue() / 360.toFloat()
            )
        }
    }

    fun build(): n_2 {
        val values2 = values!!.toArray(arrayOfNulls<String>(0))
        return n_2(values2)
    }

    /**
     * Only name slots are compared, ignoring case. Two removals at i drop the whole pair, and i -=
     * 2 then += 2 rechecks the same index. For [A,1,a,2,B,3], removing "a" leaves [B,3].
     */
    fun removeAll(name: String) {
        val values = this.values!!
        var i = 0
        while (i < values.size) {
            if (name.equals(values[i] as String?, ignoreCase = true)) {
                values.removeAt(i)
                values.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }
}
