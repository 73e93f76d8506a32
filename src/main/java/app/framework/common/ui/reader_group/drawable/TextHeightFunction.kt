package app.framework.common.ui.reader_group.drawable

/**
 * A Function0<Float> whose invoke always throws NullPointerException and never yields a value.
 */
internal class TextHeightFunction(
	private val databinding_stateEventWithinProvider: ChapterEndCommentListDrawable
) : Function0<Float> {
	override fun invoke(): Float = throw NullPointerException()
}
