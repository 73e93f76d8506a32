package app.reader.page

import app.layout.Line

/**
 * One page of laid-out text: its index in the chapter, its lines (each with its top already set),
 * the character offset of its first line, the text area height and the height left under the last
 * line.
 */
class TextPage(
    val index: Int = 0,
    val lines: List<Line> = emptyList(),
    val charOffset: Int = 0,
    val height: Float = 0f,
    val remainingHeight: Float = 0f
) : Page()
