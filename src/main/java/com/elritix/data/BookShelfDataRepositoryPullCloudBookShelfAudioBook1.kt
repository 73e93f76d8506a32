/*
 * Converts the audio books in a pull response into AudioBookShelf values, one per item and in the
 * same order. It copies the id, name, author, intro, status, chapter, reading, time, sort, folder,
 * top and badge fields.
 */
package com.elritix.data

import com.elritix.data.network.model.BookShelfPullDataModel
import commonmapper.toImage
import model.AudioBookShelf

internal object BookShelfDataRepositoryPullCloudBookShelfAudioBook1 :
    (BookShelfPullDataModel) -> List<AudioBookShelf> {
    override fun invoke(it: BookShelfPullDataModel): List<AudioBookShelf> {
        return it.audioBooks.map {
            // The arguments are positional, so their order must match the AudioBookShelf
            // constructor. A null cover stays null instead of being converted.
            AudioBookShelf(
                it.id, it.name,
                it.authorName,
                it.cover?.toImage(),
                it.intro,
                it.status,
                it.chapterCount,
                it.lastChapterId,
                it.lastChapterTitle,
                it.updateTime,
                it.readChapterId,
                it.readChapterTitle,
                it.readPosition,
                it.addTime,
                it.favorite,
                it.sortOrder,
                it.folderName,
                it.top,
                it.badge
            )
        }
    }
}
