package app.framework.common.ui.reader_group.drawable

/**
 * A Function0<String> whose invoke always throws NullPointerException and never yields a string.
 */
internal class ViewAllStrFunction(
	private val databinding_stateEventWithinProvider: ChapterEndCommentListDrawable
) : Function0<String> {
	override fun invoke(): String = throw NullPointerException()
}
