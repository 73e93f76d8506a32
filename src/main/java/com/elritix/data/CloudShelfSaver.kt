package com.elritix.data

import com.elritix.data.network.model.CloudShelfModel
import entity.CloudShelfEntity
import app.book.entity.ImageEntity

/**
 * Function object that turns downloaded shelf models into entities and stores them in one call.
 */
class CloudShelfSaver(private val repository: BookDataRepository) :
    (List<CloudShelfModel>) -> Set<Int> {

    override fun invoke(list: List<CloudShelfModel>): Set<Int> {
        // Every entry is stored under the current user's id. An empty list still reaches the DAO.
        return repository.dataSources.bookDao.saveCloudShelf(list.map { model ->
            CloudShelfEntity(
                id = model.a,
                sectionId = model.b,
                updateTime = model.c,
                bookId = model.d,
                markedChapterId = model.e,
                isUpdated = model.f,
                cover = model.g?.let { ImageEntity(it.a) },
                newestChapterId = model.h,
                title = model.i,
                isCompleted = model.j,
                referer = model.k,
                wordCount = model.l,
            )
        }, repository.dataSources.currentUserId())
    }
}
