package app.framework.common.ui.reader_group.drawable

import android.graphics.drawable.Drawable

/**
 * A Function0<Drawable> whose invoke always throws NullPointerException without consulting the
 * held ChapterEndCommentListDrawable.
 */
internal class FillImageFunction(
	private val databinding_stateEventWithinProvider: ChapterEndCommentListDrawable
) : Function0<Drawable> {
	override fun invoke(): Drawable = throw NullPointerException()
}
