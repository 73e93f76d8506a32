// Stand-in for the LINE SDK's open-chat API client (no registry serves the LINE SDK): its base address, an HTTP client that posts
// JSON, the bearer header and a parser of the JSON answer. No LINE server can be had, so a post reports the connection failure.
package lineclient

import android.net.Uri
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import lineresult.ApiResponse
import model.AccessTokenInfo
import org.json.JSONObject

class OpenChatClient(@JvmField val apiBaseUri: Uri) {
    @JvmField
    val httpClient = HttpClient()

    class HttpClient {
        fun <T> post(uri: Uri, headers: Map<String, String>, body: String, parser: (JSONObject) -> T): ApiResponse<T> {
            return try {
                val connection = URL(uri.toString()).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                val status = connection.responseCode
                if (status == 200) {
                    ApiResponse(parser(JSONObject(connection.inputStream.bufferedReader().use { it.readText() })), status, null)
                } else {
                    ApiResponse(null, status, connection.responseMessage ?: "HTTP $status")
                }
            } catch (e: IOException) {
                ApiResponse(null, -1, e.toString())
            }
        }

        fun <T> get(uri: Uri, headers: Map<String, String>, query: Map<String, String>, parser: (JSONObject) -> T): ApiResponse<T> {
            return try {
                val builder = uri.buildUpon()
                query.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
                val connection = URL(builder.build().toString()).openConnection() as HttpURLConnection
                headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
                val status = connection.responseCode
                if (status == 200) {
                    ApiResponse(parser(JSONObject(connection.inputStream.bufferedReader().use { it.readText() })), status, null)
                } else {
                    ApiResponse(null, status, connection.responseMessage ?: "HTTP $status")
                }
            } catch (e: IOException) {
                ApiResponse(null, -1, e.toString())
            }
        }
    }

    companion object {
        @JvmStatic
        fun authHeaders(accessToken: AccessTokenInfo): Map<String, String> =
            mapOf("Authorization" to "Bearer " + accessToken.accessToken)

        @JvmField
        val responseParser: (JSONObject) -> Any? = { json -> json }
    }
}
