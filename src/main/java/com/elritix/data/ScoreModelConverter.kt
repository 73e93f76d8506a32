package com.elritix.data

import com.elritix.data.network.model.ScoreModel
import model.BookScore
import model.ScoreInfo

object ScoreModelConverter : (ScoreModel) -> BookScore {

    /**
     * Nested field d is flattened into ScoreInfo from its own a, b and c.
     */
    override fun invoke(model: ScoreModel): BookScore =
        BookScore(model.a, model.b, model.c, model.d.run {
            ScoreInfo(a, b, c)
        })
}
