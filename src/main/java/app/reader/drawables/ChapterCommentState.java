package app.reader.drawables;

import android.content.Context;
import android.text.TextPaint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.layout.TextPaginator;

import kotlin.Lazy;

/**
 * The layout and content of the chapter-end comment card that ChapterCommentDrawable draws: the
 * card with its header, comment count and icon, the latest comment (or the empty text), the bar
 * under it and the reply box below the card. A ChapterCommentDrawable subclass implements it;
 * getBounds is the drawable's own. The gift, comment and badge rects are the card's tap targets.
 */
public interface ChapterCommentState {

    Rect getBounds();

    int getTopOffset();

    Context getContext();

    TextPaint getPaint();

    TextPaginator getPaginator();

    RectF getCardRect();

    float getCardHeight();

    Lazy<String> getHeaderText();

    Rect getHeaderBounds();

    Lazy<Drawable> getTopIcon();

    float getIconRightMargin();

    float getIconWidth();

    float getIconHeight();

    String getCountText();

    Rect getCountBounds();

    int getCommentCount();

    Lazy<String> getEmptyText();

    Rect getEmptyBounds();

    /**
     * The comment shown on the card; null while none is loaded.
     */
    Comment getComment();

    float getAvatarSize();

    Lazy<Float> getTextOffset();

    RectF getBottomRect();

    Lazy<Drawable> getBottomIcon();

    Lazy<String> getBottomText();

    Rect getBottomBounds();

    float getReplyOffset();

    float getReplyHeight();

    float getReplyInset();

    float getSideGap();

    float getSideIconSize();

    Rect getReplyBounds();

    RectF getReplyRect();

    Lazy<Drawable> getSideIcon();

    Lazy<String> getSideText();

    RectF getGiftRect();

    RectF getCommentRect();

    RectF getBadgeRect();

    /**
     * One comment as the card shows it: the author's avatar and name and the comment text.
     */
    interface Comment {
        Drawable getAvatar();

        String getUserName();

        String getDescription();
    }
}
