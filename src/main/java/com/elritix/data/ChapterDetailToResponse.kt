/*
 * Adapts ActOperationMapper.toChapterResponse as a function object, so
 * map(ChapterDetailToResponse) yields the domain ChapterDetail from a ChapterDetailNewModel.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.domain.model.ChapterDetail as ChapterResponse
import mapping.ActOperationMapper

object ChapterDetailToResponse : (ChapterDetailNewModel) -> ChapterResponse {

    override fun invoke(model: ChapterDetailNewModel): ChapterResponse =
        ActOperationMapper.toChapterResponse(model)
}
