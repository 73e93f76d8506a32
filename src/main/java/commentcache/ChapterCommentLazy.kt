package commentcache

import com.squareup.moshi.Moshi

/** The chapter comment cache's JSON support: its Moshi, built on first use. */
class ChapterCommentLazy(val moshi: Lazy<Moshi> = lazy { Moshi.Builder().build() })
