package com.elritix.data

import com.elritix.data.network.model.EndPageBookModel
import codec.ChapterContentCodec

object EndPageBooksTransformer : (EndPageBookModel) -> EndPageBookModel {
    override fun invoke(it: EndPageBookModel) =
        it.apply {
            // Chapter content arrives encoded; decode it with the book and chapter ids
            v.forEach {
                // Overwrites c in place: the decoded bytes are read as UTF-8, then formatted. The
                // same model instance is returned.
                it.c = ChapterContentCodec.decode(a, it.a, it.c).toString(Charsets.UTF_8)
                    .let {
                        ChapterContentCodec.format(it)
                    }
            }
        }
}
