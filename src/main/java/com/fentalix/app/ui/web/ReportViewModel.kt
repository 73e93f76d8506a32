/*
 * Runs the upload of an error report: uploadReport builds a multipart request from the text, the
 * position and an optional file, then passes the response through a chain of mapping and
 * error-recovery steps. The final value goes to an ActionDispatcher bound to this model. The
 * subscription is kept in disposables, which onCleared empties, so an upload still running when
 * the model is cleared is disposed. subject is the stream WebReportDialog watches for the outcome.
 */
package com.fentalix.app.ui.web

import com.fentalix.app.FunctionAdapter
import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import com.fentalix.app.ui.payment.dialog.ResultMapper
import com.elritix.data.FunctionDispatcher
import com.elritix.data.ModelMapper
import com.elritix.data.SocialRepository
import app.dispatch3.ActionDispatcher
import app.data.Counter
import app.provider3.ServiceLocator
import app.network.ApiService
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ReportViewModel : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val repository = SocialRepository(ServiceLocator.store, 2)

    val subject = io.reactivex.subjects.BehaviorSubject.create<Any>()

    public override fun onCleared() {
        disposables.clear()
    }

    fun uploadReport(content: String, position: String?, file: File?) {
        val network = repository.store.network
        // The screenshot, when present, goes along as the "photo" form part.
        val part = if (file != null) {
            val mediaType = "multipart/form-data".toMediaType()
            val body = file.asRequestBody(mediaType)
            MultipartBody.Part.createFormData("photo", file.name, body)
        } else {
            null
        }
        val api = network.api as ApiService
        val request = api.submitErrorReport(content.toRequestBody("text/plain".toMediaType()), position, part)
        val mapped = request.map(FunctionDispatcher(13, ModelMapper(3)))
        // Errors from the request and from the later map go to the two recovery functions rather
        // than ending the stream directly.
        val handled = mapped.onErrorResumeNext(FunctionAdapter(Counter(26), 25) as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Any>>)
        val converted =
            (handled as io.reactivex.Single<Any>).map(MultiFunctionAdapter(ResultMapper(15), 0))
        val recovered = converted.onErrorReturn(LibraryCallbackDispatcher(20)::apply)
        val disposable = (recovered as io.reactivex.Single<Any>).doOnSuccess(MultiFunctionAdapter(ActionDispatcher(this, 18), 1)).subscribe()
        disposables.add(disposable)
    }
}
