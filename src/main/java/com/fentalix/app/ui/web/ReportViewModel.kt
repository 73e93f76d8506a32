package com.fentalix.app.ui.web

import com.fentalix.app.FunctionAdapter
import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import com.fentalix.app.ui.payment.dialog.ResultMapper
import com.elritix.data.FunctionDispatcher
import com.elritix.data.ModelMapper
import com.elritix.data.SocialRepository
import app.dispatch3.ActionDispatcher
import handlers.ResponseHandler
import app.provider3.ServiceLocator
import app.network.ApiService
import java.io.File

class ReportViewModel : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val repository = SocialRepository(ServiceLocator.store, 2)

    val subject = io.reactivex.subjects.BehaviorSubject.create<Any>()

    public override fun onCleared() {
        disposables.clear()
    }

    /**
     * position may be null and file is optional. Only content is always sent, as a text/plain
     * part.
     */
    fun uploadReport(content: String, position: String?, file: File?) {
        val network = repository.store.network
        // The screenshot, when present, goes along as the "photo" form part.
        val part = if (file != null) {
            val mediaType = okhttp3.l_2.i("multipart/form-data")
            val body = okhttp3.w_2(mediaType, file, 0)
            okhttp3.l_2.d("photo", file.name, body)
        } else {
            null
        }
        val api = network.api as ApiService
        val request = api.submitErrorReport(okhttp3.b_2.c(content, okhttp3.l_2.i("text/plain")), position, part)
        // Order matters: the response is mapped, handled, converted and recovered before key 1
        // passes the result to ActionDispatcher(this, 18).
        val mapped = request.map(FunctionDispatcher(13, ModelMapper(3)))
        val handled = mapped.onErrorResumeNext(FunctionAdapter(ResponseHandler(26), 25))
        val converted =
            handled.map(MultiFunctionAdapter(ResultMapper(15), 0))
        val recovered = converted.onErrorReturn(LibraryCallbackDispatcher(20))
        val disposable = recovered.doOnSuccess(MultiFunctionAdapter(ActionDispatcher(this, 18), 1)).subscribe()
        // Kept in disposables, the same container onCleared acts on.
        disposables.add(disposable)
    }
}
