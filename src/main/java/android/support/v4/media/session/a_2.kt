// The app's link- and tag-opening helpers and the catalog chapter mapper that callers reach under this name.
package android.support.v4.media.session

import android.content.Context
import android.content.Intent
import app.model.Chapter
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.VideoInfoModel
import com.elritix.domain.model.AliVideoDataInfo
import com.elritix.domain.model.VideoInfo
import com.elritix.domain.model.VideoUrl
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

    /** A chapter of the book's catalog; its utime is the chapter's code. */
    @JvmStatic
    fun F(chapter: SimpleChapterModel, bookId: Int): Chapter = Chapter(
        id = chapter.id,
        bookId = bookId,
        title = chapter.title,
        vip = chapter.vip,
        code = chapter.hash,
        price = chapter.price,
        videoInfo = chapter.videoInfo?.let(::toVideoInfo),
        chapterCode = chapter.chapterCode
    )

    /** A chapter's video; an Ali video's play link expires counting from now (seconds). */
    private fun toVideoInfo(model: VideoInfoModel): VideoInfo = VideoInfo(
        model.bookId, model.chapterId, model.videoId, model.videoWidth, model.videoHeight, model.videoCover,
        model.videoUrl?.let { VideoUrl(it.default).apply { videoWidth = model.videoWidth; videoHeight = model.videoHeight } },
        model.aliVideo?.let {
            AliVideoDataInfo(
                it.aliVideoId, it.aliFileNameMp4, it.videoUrl, it.videoCover, it.captionUrl, it.captionVttUrl,
                it.videoWidth, it.videoHeight, it.expiredTime, System.currentTimeMillis() / 1000L
            )
        },
        model.videoSubtitleUrl, model.videoSubtitleVttUrl
    )
}
