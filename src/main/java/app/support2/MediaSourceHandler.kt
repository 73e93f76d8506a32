package app.support2

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/** Points a media extractor or a metadata retriever at a source. */
interface MediaSourceHandler {
    fun setDataSource(extractor: MediaExtractor?, source: Any?)

    fun setRetrieverSource(retriever: MediaMetadataRetriever?, source: Any?)
}
