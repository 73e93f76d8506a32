package group.deny.platform_google

import android.content.Context
import app.provider3.ServiceLocator
import com.fentalix.app.CommentListHelper
import com.google.firebase.messaging.FirebaseMessaging
import group.deny.platform_api.Platform

/** Firebase Cloud Messaging as the app's push platform. */
class GooglePlatform : Platform {
    /** Subscribes to the topic of the app's language ("in" stands for "id"), if it has one. */
    override fun subscribeTopics() {
        val language = ServiceLocator.locale.language.let { if (it == "in") "id" else it }
        val topic = CommentListHelper.topicMap[language] ?: return
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    override fun fetchToken(context: Context, callback: (String) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> callback(token) }
    }
}
