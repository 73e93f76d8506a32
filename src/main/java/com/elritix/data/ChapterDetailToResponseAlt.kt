/*
 * Makes the same mapper call as ChapterDetailToResponse, but is typed to return
 * model.ChapterResponse instead of the domain ChapterDetail.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel
import model.ChapterResponse
import mapping.ActOperationMapper

object ChapterDetailToResponseAlt : (ChapterDetailNewModel) -> ChapterResponse {

    override fun invoke(model: ChapterDetailNewModel): ChapterResponse =
        ActOperationMapper.toChapterResponse(model)
}
