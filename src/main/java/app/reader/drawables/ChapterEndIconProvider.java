/*
 * Acts as a no-argument function whose result depends on the index fixed at construction. Indexes
 * 0 to 2 load one of three chapter-end drawables from the host's context, 3 to 6 return one of
 * four strings, and any other index returns a text line height from the host's paint. Callers get
 * an Object and must cast it to Drawable, String or Float according to the index.
 */
package app.reader.drawables;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fentalix.app.R;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class ChapterEndIconProvider implements Function0 {
  public final int index;
  public final ChapterCommentState host;

  public ChapterEndIconProvider(ChapterCommentState host, int i) {
    this.index = i;
    this.host = host;
  }

  @Override
  public final Object invoke() {
    switch (this.index) {
      case 0:
        {
          Drawable drawable = ContextCompat.getDrawable(this.host.getContext(), R.drawable.ic_chapter_end_gift);
          // requireNonNull turns a drawable that cannot be loaded into an immediate
          // NullPointerException instead of returning null.
          return Objects.requireNonNull(drawable);
        }
      case 1:
        {
          Drawable drawable = ContextCompat.getDrawable(this.host.getContext(), R.drawable.ic_chapter_end_comment_arrow);
          return Objects.requireNonNull(drawable);
        }
      case 2:
        {
          Drawable drawable = ContextCompat.getDrawable(this.host.getContext(), R.drawable.ic_chapter_end_post_comment);
          return Objects.requireNonNull(drawable);
        }
      case 3:
        return this.host.getContext().getString(R.string.comment_chapter);
      case 4:
        return this.host.getContext().getString(R.string.send_gift_title);
      case 5:
        return this.host.getContext().getString(R.string.reader_chapter_end_comment_empty);
      case 6:
        return this.host.getContext().getString(R.string.reader_chapter_end_post_comment);
      // Paint ascent is negative, so an ascent of -15 and a descent of 5 give a height of 20,
      // returned boxed as a Float.
      default:
        // Text line height of the host's paint
        return this.host.getPaint().descent() - this.host.getPaint().ascent();
    }
  }
}
