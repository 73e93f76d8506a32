package group.deny.platform_google

import android.content.Context
import com.fentalix.app.CommentListHelper
import com.google.firebase.messaging.FirebaseMessaging
import group.deny.platform_api.Platform
import java.util.Locale

/** Firebase Cloud Messaging as the app's push platform. */
class GooglePlatform : Platform {
    /**
     * Subscribes to the topic of the app's language (the default locale, which RepositoryProvider.init
     * sets to it; "in" stands for "id"), if it has one.
     */
    override fun subscribeTopics() {
        val language = Locale.getDefault().language.let { if (it == "in") "id" else it }
        val topic = CommentListHelper.topicMap[language] ?: return
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    override fun fetchToken(context: Context, callback: (String) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> callback(token) }
    }
}
