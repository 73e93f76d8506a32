/*
 * Abstract Drawable subclass with no members; subclasses supply all drawing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {
}
