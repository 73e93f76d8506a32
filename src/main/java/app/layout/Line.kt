package app.layout

/**
 * One laid-out line: its segments, whether it is the first line of the text and the last line of
 * its paragraph, the offset of its first character, the index of its paragraph and its width.
 * top is the line's distance from the top of the text area, set when the page is built.
 */
class Line(
    val words: List<TextSegment>,
    val isFirstLine: Boolean,
    val paragraphEnd: Boolean,
    val start: Int,
    val paragraphIndex: Int,
    val width: Float
) {
    var top = 0f
}
