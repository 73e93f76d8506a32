/*
 * On each reading report response, records reading time for date through the DAO, first under id 0
 * and then under userId.
 */
package com.elritix.data

import com.elritix.data.network.model.ReadingReportModel

class ReadingReportSaver(
    private val repository: BookDataRepository,
    private val userId: Int,
    private val date: Int
) : (ReadingReportModel) -> Unit {

    override fun invoke(model: ReadingReportModel) {
        repository.dataSources.bookDao.run {
            addReadingTime(0, date)
            addReadingTime(userId, date)
        }
    }
}
