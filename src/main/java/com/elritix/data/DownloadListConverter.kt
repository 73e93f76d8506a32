package com.elritix.data

import download.toDownloadBook
import entity.DownloadBookEntity
import model.DownloadBook

object DownloadListConverter : (List<DownloadBookEntity>) -> List<DownloadBook> {
    override fun invoke(entityList: List<DownloadBookEntity>): List<DownloadBook> = entityList.map { it.toDownloadBook() }
}
