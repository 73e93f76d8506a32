package app.layout

/**
 * The smallest unit of line breaking: a word with its trailing spaces, or one CJK character.
 * start is the offset of the segment in the chapter text; text holds the segment's own characters,
 * so drawing and measuring use 0 until length. width is filled in by measuring.
 */
class TextSegment(
    val start: Int,
    val length: Int,
    val paragraphStart: Boolean,
    val paragraphEnd: Boolean,
    val breakAfter: Boolean,
    val spaceAfter: Boolean,
    val hyphenated: Boolean,
    val text: CharSequence
) {
    var width = 0f
}
