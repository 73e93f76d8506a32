/*
 * A background job fetches the signed-in user's profile for the provider named in the "type" input
 * and passes it to W2aTracker.updateUserInfo, which hands it to every registered tracker. Facebook
 * data comes from a blocking Graph "me" request. Google data comes from a JSON string in the
 * "googleAuthParams" input. Missing data or unparseable JSON ends in failure; any other type, or
 * none, succeeds without doing anything.
 */
package group.deny.app.analytics

import android.content.Context
import androidx.core.os.bundleOf
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.facebook.AccessToken
import com.facebook.GraphRequest
import org.json.JSONObject

class ReportUserInfoJob(
    appContext: Context,
    val workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return when (workerParams.inputData.getString("type")) {
            "facebook" -> {
                // The callback is null because executeAndWait below returns the response
                // synchronously on the worker's thread.
                val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), null)
                // Restricts the response to the four fields read below.
                request.parameters = bundleOf("fields" to "id,email,first_name,last_name")
                // jsonObject is null when the response carries no JSON body, which makes the job
                // fail.
                val userInfo = request.executeAndWait().jsonObject
                if (userInfo != null) {
                    // Positional arguments: "Facebook" is the type and the Graph id fills
                    // faceBookId.
                    W2aTracker.updateUserInfo(
                        "Facebook",
                        userInfo.optString("id"),
                        userInfo.optString("email", ""),
                        userInfo.optString("first_name", ""),
                        userInfo.optString("last_name", "")
                    )
                    Result.success()
                } else {
                    Result.failure()
                }
            }
            "google" -> {
                val googleAuthParams = workerParams.inputData.getString("googleAuthParams")
                // A null or empty input is a failure, not a skip.
                if (!googleAuthParams.isNullOrEmpty()) {
                    try {
                        // JSONObject throws JSONException on malformed text, caught below as
                        // failure.
                        val userInfo = JSONObject(googleAuthParams)
                        // faceBookId keeps its default empty string for Google sign-ins.
                        W2aTracker.updateUserInfo(
                            "Google",
                            email = userInfo.optString("idEmail", ""),
                            firstName = userInfo.optString("firstName", ""),
                            lastName = userInfo.optString("lastName", "")
                        )
                        Result.success()
                    } catch (e: Exception) {
                        Result.failure()
                    }
                } else {
                    Result.failure()
                }
            }
            else -> {
                // Unknown types succeed so the job is not treated as failed.
                Result.success()
            }
        }
    }
}
