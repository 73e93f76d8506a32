package androidx.work

import android.content.Context
import android.content.Intent
import com.squareup.moshi.Types
import java.lang.reflect.Type
import util.DensityUtils

/** The app's type and size helpers that callers reach under this name. */
object MiscHelpers {

    /** The type raw<args...>, for Moshi adapters of generic types. */
    @JvmStatic
    fun parameterizedType(raw: Type, vararg args: Type): Type = Types.newParameterizedType(raw, *args)

    /** Whether two types are equal, whatever classes implement them. */
    @JvmStatic
    fun typesEqual(a: Type?, b: Type?): Boolean = Types.equals(a, b)

    /** The raw class of a type. */
    @JvmStatic
    fun rawType(type: Type): Class<*> = Types.getRawType(type)

    /** dp to pixels. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = DensityUtils.dpToPx(dp)

    /** dp to whole pixels. */
    @JvmStatic
    fun dpToPxInt(dp: Int): Int = DensityUtils.dpToPx(dp)

    /**
     * Shares a page through the system's share sheet: the title as subject, the text and the link
     * as body. The cover image stays a remote url, so it is not attached.
     */
    @JvmStatic
    fun sharePage(context: Context, title: String, description: String?, imageUrl: String?, link: String) {
        val text = listOf(description, link).filter { !it.isNullOrBlank() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
