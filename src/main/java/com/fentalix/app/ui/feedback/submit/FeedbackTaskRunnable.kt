/*
 * An Rx Action whose caseId picks the work done on target. Case 0 sends a feedback submission. The
 * other cases push a value into a view model subject, clear a session, dispose an observer or run
 * a database task. Case 0 reads the trimmed text, reply id, type, OS version and attached image
 * URIs from the fragment, then re-encodes each image as a JPEG of at most about 50 KB. It wraps
 * the images as multipart parts, calls addFeedback, chains mapping, error recovery and a success
 * consumer, and keeps the subscription in the view model's disposables.
 */
package com.fentalix.app.ui.feedback.submit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import app.network.ApiService
import app.bookdetail2.BookDetailViewModel
import app.quasalix.SectionViewModel
import app.dispatch3.ActionDispatcher
import com.fentalix.app.ConsumerWrapper
import com.fentalix.app.ui.history.HistoryViewModel
import com.fentalix.app.ui.personalized.dialog.PersonalizedTagViewModel
import com.fentalix.app.ui.search.hint.SearchHintViewModel
import com.fentalix.app.ui.settings.SettingsViewModel
import com.fentalix.app.MapperFunction
import com.elritix.data.DataMapper
import com.elritix.data.UserMigrationRepository
import com.elritix.data.search.database.AppDataBase
import app.download.DownloadChapterListViewModel
import io.reactivex.functions.Action
import io.reactivex.internal.observers.LambdaObserver
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.util.ArrayList
import app.data.Counter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.ComponentResource
import resource.EmptyState
import resource.SuccessState
import com.fentalix.app.FunctionWrapper
import app.mapping2.ModelMapper

class FeedbackTaskRunnable(val target: Any, val caseId: Int): Action {
    @Throws(FileNotFoundException::class)
    override fun run() {
        when(caseId) {
            0 -> {
                val fragment = target as SubmitFeedBackFragment
                val viewModel = fragment.viewModel
                val content = fragment.binding!!.editInput.text.toString().trim()
                // Replies send the fragment's feedId; new feedback sends 0.
                val id = if (fragment.isReply) fragment.feedId else 0
                val type = fragment.feedType
                val osVersion = Build.VERSION.RELEASE
                val imgAdapter = fragment.imgAdapter
                val list = imgAdapter.data
                // Only SubmitImageItem entries are uploaded, so the adapter's AddImageItem tile is
                // skipped.
                val pathList: List<ByteArray> = list.filterIsInstance<SubmitImageItem>()
                    .map { item ->
                        val bitmap = fragment.requireContext().contentResolver.openInputStream(item.imgUri)?.use { BitmapFactory.decodeStream(it) }
                        // If the stream cannot be opened or decoded, the bitmap is null and this
                        // empty array is still sent as a part.
                        var bytes = ByteArray(0)
                        bitmap?.let { bmp ->
                            val outputStream = ByteArrayOutputStream()
                            var options = 90
                            bmp.compress(Bitmap.CompressFormat.JPEG, options, outputStream)
                            // lower the JPEG quality step by step until the image is at most 50 KB
                            while (outputStream.toByteArray().size/1024 > 50) {
                                // The stream is cleared before each retry, otherwise the new JPEG
                                // would be appended after the previous one.
                                outputStream.reset()
                                options -= 10
                                // Quality steps 90, 80 … 20, then 10 is tried once and the loop
                                // stops even if the result is still over 50 KB. The check uses
                                // integer KB, so up to 52,223 bytes passes.
                                if (options <= 10) {
                                    bmp.compress(Bitmap.CompressFormat.JPEG, options, outputStream)
                                    break
                                } else {
                                    bmp.compress(Bitmap.CompressFormat.JPEG, options, outputStream)
                                }
                            }
                            bytes = outputStream.toByteArray()
                        }
                        return@map bytes
                    }

                val remote = viewModel.dataSource.dataStore.remote
                val parts = ArrayList<MultipartBody.Part>()
                for (bytes in pathList) {
                    val body = bytes.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                    // Every image uses the same field name, and the file name is the current time
                    // in milliseconds, so parts created in the same millisecond share a name.
                    parts.add(MultipartBody.Part.createFormData("feedback_image[]", "${System.currentTimeMillis()}.png", body))
                }
                val api = remote.api as ApiService
                val request = api.addFeedback(content.toRequestBody("text/plain".toMediaTypeOrNull()), id, type, osVersion, parts)
                // The order matters: onErrorResumeNext receives errors from the request or the
                // mapping, and onErrorReturn then catches any failure of the resume function, so
                // doOnSuccess receives a value on every path.
                val mapped = request.map(MapperFunction(DataMapper(19), 22))
                val resourceMapped = mapped.onErrorResumeNext(FunctionWrapper(Counter(26), 25) as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Any?>>)
                val recovered = resourceMapped.onErrorReturn(com.google.firebase.sessions.ErrorResourceFallback(28))
                val disposable = recovered.doOnSuccess(ConsumerWrapper(ActionDispatcher(viewModel, 7), 16)).subscribe()
                // The subscription is kept with the view model's disposables rather than the
                // fragment's.
                viewModel.disposables.add(disposable)
            }
            1 -> {
                val viewModel = target as HistoryViewModel
                // Each remaining case casts target to the one type it needs and throws on any
                // other type.
                viewModel.statusSubject.onNext(true)
            }
            2 -> {
                val viewModel = target as PersonalizedTagViewModel
                viewModel.errorSubject.onNext(ComponentResource(SuccessState.instance, true))
            }
            3 -> {
                val viewModel = target as SearchHintViewModel
                // ModelMapper kind 22 deletes every keyword of the search history.
                val database = viewModel.mRepository.dataSource.database
                androidx.room.util.performBlocking(database, false, true, ModelMapper(22))
            }
            4 -> {
                val viewModel = target as SettingsViewModel
                viewModel.errorSubject.onNext(Any())
            }
            5 -> {
                val source = target as UserMigrationRepository
                // The settings repository's sign-out (SettingsViewModel.logout, then case 4).
                source.coreStore.clearSession()
            }
            6 -> {
                val viewModel = target as SectionViewModel
                viewModel.stateSubject.onNext(ComponentResource<Any>(EmptyState.instance))
            }
            7 -> {
                val observer = target as LambdaObserver<*>
                // Case 7 disposes the observer passed as target.
                observer.dispose()
            }
            8 -> {
                val viewModel = target as BookDetailViewModel
                viewModel.completeSubject.onNext(true)
            }
            else -> {
                // Every caseId not listed above, including negative ones, lands here and needs a
                // DownloadChapterListViewModel.
                val viewModel = target as DownloadChapterListViewModel
                viewModel.refreshSubject.onNext(true)
            }
        }
    }
}
