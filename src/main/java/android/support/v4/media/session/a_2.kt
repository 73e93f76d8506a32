// The app's link- and tag-opening helpers that callers reach under this name.
package android.support.v4.media.session

import android.content.Context
import android.content.Intent
import com.fentalix.app.ui.home.tag.TagBookListActivity
import com.fentalix.app.ui.web.ExternalWebActivity

object a_2 {
    /** Opens the web page in the app's web screen. */
    @JvmStatic
    fun t(context: Context, url: String) {
        context.startActivity(Intent(context, ExternalWebActivity::class.java).putExtra("url", url))
    }

    /** Opens the book list of a tag, in the given section when there is one. */
    @JvmStatic
    fun u(context: Context, tag: String, sectionId: String?) {
        context.startActivity(
            Intent(context, TagBookListActivity::class.java)
                .putExtra("keyword", tag)
                .putExtra("section_id", sectionId)
        )
    }
}
