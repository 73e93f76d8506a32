package com.elritix.data.util

import android.util.Base64

/**
 * Chapter content as the API sends it: the chapter's UTF-8 text in Base64 (the API server's
 * transport encoding; the book and chapter ids name the chapter but key nothing).
 */
object ChapterDecoder {

    /** The bytes of the chapter's text. */
    @JvmStatic
    fun decode(bookId: Int, chapterId: Int, content: String): ByteArray = Base64.decode(content, Base64.DEFAULT)

    /** The decoded text with its line ends as the reader splits paragraphs on them ("\n"). */
    @JvmStatic
    fun format(text: String): String = text.replace("\r\n", "\n").replace('\r', '\n')
}
