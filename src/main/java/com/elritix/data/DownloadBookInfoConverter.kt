package com.elritix.data

import download.toDownloadBook
import entity.DownloadBookEntity
import model.DownloadBook

object DownloadBookInfoConverter : (DownloadBookEntity) -> DownloadBook {
    override fun invoke(entity: DownloadBookEntity): DownloadBook = entity.toDownloadBook()
}
