/*
 * Reports one book impression in the background. It reads the book id and the current section,
 * then signs the request with an MD5 token built from AppConfig.gaid, a fixed string and the
 * current time. Any error from the report fails the work.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiService
import app.provider3.ServiceLocator
import com.facebook.appevents.ReaderAndHashHelpers
import group.deny.fentalix.common.config.AppConfig
import group.deny.fentalix.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * Reports that a personalized book ("book_id") was shown (`v1/pr1/show`), signed as BookExposeWorker signs its report.
 */
class PersonalizedBookExposeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // A missing book_id reads as 0 and is still sent.
        val bookId = inputData.getInt("book_id", 0)
        val section = ServiceLocator.provideTaskRepository().coreStore.preferences.getSection()
        val timestamp = System.currentTimeMillis()
        // The token is built from the same timestamp value that is sent with the request.
        val authToken = ReaderAndHashHelpers.getMD5("${AppConfig.gaid}wghxlb2p${timestamp}")
        val api = RepositoryProvider.provideServerApi() as ApiService
        val error = api.reportPersonalizedBooksShow(section.toString(), intArrayOf(bookId), timestamp, authToken).blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
