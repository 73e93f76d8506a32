package com.elritix.data

import java.util.concurrent.Callable

/**
 * Loads one chapter of [bookId] from the server for the reader. A [locked] chapter is asked for
 * as a preview; [subscribe] buys it on the way when the user has auto-buy on; [scene] is the
 * reading method ("read" or "auto_reading"). The answer's balance and bought chapter ids are
 * stored, then the chapter is returned as a ChapterDetail with its price and unlock state; a shut one as a
 * ChapterUnlock with its unlock tips (v1/chapter.subscribe_tips2) and the balance.
 */
class ChapterContentCallable(
    private val repository: ChapterDataRepository,
    private val bookId: Int,
    private val chapterId: Int,
    private val locked: Boolean,
    private val subscribe: Boolean,
    private val scene: String,
) : Callable<Any> {
    override fun call(): Any {
        val store = repository.store
        // The chapter text comes encoded; it is decoded before the chapter is mapped.
        val model = app.data.ShelfQueryAction(bookId, 5).invoke(store.remote.api.getChapterDetailNew(
            bookId, chapterId, if (subscribe) 1 else 0, if (locked) 1 else 0, scene
        ).blockingGet()) as com.elritix.data.network.model.ChapterDetailNewModel
        ChapterUnlockHandler(false, BookDataRepository(store), bookId).invoke(model)
        if (model.status == 1) return ModelMapper2(22).invoke(model)
        // A shut chapter goes on with what its unlock page shows: the server's price tips and the user's balance.
        val tips = store.remote.api.getChapterSubscribeInfo(bookId, chapterId, null).blockingGet()
        val hint = com.elritix.domain.model.ChapterUnlockHint(tips.discount, tips.discountText, tips.readTips, tips.isNewBook,
            tips.originPrice, "", tips.dedicatedPremium, tips.realPrice, "", tips.type)
        val balance = model.balance?.let { com.elritix.domain.model.Balance(it.coin, it.premium, 0, 0, 0, 0) }
        return app.model.ChapterUnlock(false, model.code, model.message, ModelMapper2(22).invoke(model) as com.elritix.domain.model.ChapterDetail,
            hint, false, model.price, balance, 0)
    }
}
