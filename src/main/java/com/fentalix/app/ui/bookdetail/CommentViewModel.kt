package com.fentalix.app.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.mapping.ResultMapper
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import app.resource.ErrorResource
import com.elritix.data.comment.network.model.CommentPostModel
import io.reactivex.subjects.PublishSubject
import resource.SuccessState

/**
 * The comment and review dialogs of the detail screen: posts the text (v1/comment.save) and hands
 * the outcome on, to resultSubject for CommentDialogFragment and to commentSubject for
 * CommentEditDialogFragment, which closes on it.
 */
class CommentViewModel : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val resultSubject = PublishSubject.create<ComponentResource<*>>()
    val commentSubject = PublishSubject.create<ComponentResource<*>>()

    override fun onCleared() {
        disposables.clear()
    }

    /** A comment of [type] on the book, or on a chapter (chapterId above 0) and its paragraph. */
    fun submitComment(type: Int, content: String, bookId: Int, chapterId: Int, paragraph: Int) {
        val inChapter = chapterId > 0
        post(CommentPostModel(bookId, content, type, chapterId.takeIf { inChapter }, paragraph.takeIf { inChapter }), resultSubject)
    }

    /** The review text of the edit dialog (type 1) on the book [sourceId] names; without it nothing is sent. */
    fun submitComment(content: String, sourceId: String?) {
        val bookId = sourceId?.toIntOrNull() ?: return
        post(CommentPostModel(bookId, content, 1), commentSubject)
    }

    private fun post(model: CommentPostModel, subject: PublishSubject<ComponentResource<*>>) {
        disposables.add(ServiceLocator.store.remote.api.postComment(model)
            .map { ResultMapper(7).invoke(it)!! }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
                { subject.onNext(ComponentResource(SuccessState.instance, it)) },
                { subject.onNext(ComponentResource<Any>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(it, it), androidx.room.util.SharedHelpers.errorDescription("desc", it)))) }
            ))
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CommentViewModel() as T
    }
}
