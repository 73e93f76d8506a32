/*
 * Adds no members to HighlightDrawable; it only gives that behaviour a separate final type.
 */
package app.reader.drawables;

import app.drawable.HighlightDrawable;

public final class PlaceholderDrawable extends HighlightDrawable {
}
