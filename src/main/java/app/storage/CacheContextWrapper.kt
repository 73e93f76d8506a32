/*
 * Wraps a Context to hold a Moshi instance and two stores, all built lazily, and names the
 * per-book MMKV stores, keyed by book id, for chapters, catalogs and paragraph comment counts.
 */
package app.storage

import android.content.Context
import app.reader.ProviderFactory
import android.content.ContextWrapper
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV

class CacheContextWrapper(context: Context) : ContextWrapper(context) {

    /**
     * The Lazy itself is kept here; moshi reads its value, which builds it on first access.
     */
    val moshiDelegate = lazy(ProviderFactory(this, 25))
    val fallbackStore by lazy(LibraryObjectFactory(19))
    val secondaryStore by lazy(LibraryObjectFactory(20))

    val moshi: Moshi
        get() = moshiDelegate.value as Moshi

    /** The book's store of paragraph comment counts, chapter id as key. */
    fun paragraphCache(bookId: Int): MMKV = MMKV.mmkvWithID("book:$bookId:chapter:paragraph")

    companion object {
        fun chapterCache(bookId: Int): MMKV = MMKV.mmkvWithID("book:$bookId:chapter")
        fun catalogCache(bookId: Int): MMKV = MMKV.mmkvWithID("book:$bookId:catalog")
    }
}
