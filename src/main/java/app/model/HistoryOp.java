/*
 * Immutable record of a long historyId and three int fields, compared and hashed over all four.
 */
package app.model;

import helpers.BundleBuilder;
import app.util2.Util;

public final class HistoryOp {

    public final int bookId;
    public final int chapterId;
    public final long historyId;
    public final int readTime;

    /**
     * The argument order differs from the field declaration order: historyId comes first.
     */
    public HistoryOp(long historyId, int bookId, int chapterId, int readTime) {
        this.historyId = historyId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.readTime = readTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HistoryOp)) return false;
        HistoryOp that = (HistoryOp) other;
        if (this.historyId != that.historyId) return false;
        if (this.bookId != that.bookId) return false;
        if (this.chapterId != that.chapterId) return false;
        if (this.readTime != that.readTime) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into 32 bits as (int)(v ^ (v >>> 32)), so id 5 gives
        // 5, times 31 is 155. bookId and chapterId are then mixed in through Util.combineIntHash,
        // and readTime is added last.
        int result = Long.hashCode(historyId) * 31;
        result = Util.combineIntHash(bookId, result, 31);
        result = Util.combineIntHash(chapterId, result, 31);
        result = Integer.hashCode(readTime) + result;
        return result;
    }

    @Override
    public String toString() {
        // historyId is printed under the label id, followed by bookId. The helper then appends the
        // chapterId and readTime pairs before the closing parenthesis.
        StringBuilder sb = new StringBuilder("HistoryOp(id=");
        sb.append(historyId);
        sb.append(", bookId=");
        sb.append(bookId);
        BundleBuilder.appendLabeledInts(sb, ", chapterId=", chapterId, ", readTime=", readTime);
        sb.append(")");
        return sb.toString();
    }
}
