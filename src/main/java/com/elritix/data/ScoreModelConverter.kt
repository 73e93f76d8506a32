package com.elritix.data

import com.elritix.data.network.model.ScoreModel
import app.model.UserScoreInfo as BookScore
import app.model.ScoreDetail

object ScoreModelConverter : (ScoreModel) -> BookScore {

    /**
     * The nested score info is flattened into ScoreDetail from its three scores.
     */
    override fun invoke(model: ScoreModel): BookScore =
        BookScore(model.isShow, model.level, model.points, model.scoreInfo.run {
            ScoreDetail(translationQuality, storyDevelopment, storyTheme)
        })
}
