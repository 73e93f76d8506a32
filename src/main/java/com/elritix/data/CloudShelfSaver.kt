/*
 * Maps each cloud shelf network model one-to-one into a CloudShelfEntity. The rows are passed,
 * together with the current user id, to the DAO's saveCloudShelf, and the Set<Int> it returns is
 * passed back. A null cover stays null, while a present one becomes an ImageEntity built from its
 * vert and horz fields. All other fields are copied by name.
 */
package com.elritix.data

import com.elritix.data.network.model.CloudShelfModel
import entity.CloudShelfEntity
import app.book.entity.ImageEntity

class CloudShelfSaver(private val repository: BookDataRepository) :
    (List<CloudShelfModel>) -> Set<Int> {

    override fun invoke(list: List<CloudShelfModel>): Set<Int> {
        return repository.dataSources.bookDao.saveCloudShelf(list.map { model ->
            CloudShelfEntity(
                id = model.id,
                sectionId = model.sectionId,
                updateTime = model.updateTime,
                bookId = model.bookId,
                markedChapterId = model.markedChapterId,
                isUpdated = model.isUpdated,
                cover = model.cover?.let { ImageEntity(it.vert, it.horz) },
                newestChapterId = model.newestChapterId,
                title = model.title,
                isCompleted = model.isCompleted,
                referer = model.referer,
                wordCount = model.wordCount,
            )
        }, repository.dataSources.currentUserId())
    }
}
