/*
 * Immutable value pairing a comment count with a sort type. Its equals, hashCode and toString all
 * derive from just these two ints, so equal pairs behave as the same key.
 */
package comment2;

public final class CommentSortKey {

    public final int commentCount;

    public final int sortType;

    public CommentSortKey(int commentCount, int sortType) {
        this.commentCount = commentCount;
        this.sortType = sortType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommentSortKey)) {
            return false;
        }
        CommentSortKey commentDetailReplyTitle = (CommentSortKey) other;
        if (this.commentCount != commentDetailReplyTitle.commentCount) {
            return false;
        }
        if (this.sortType != commentDetailReplyTitle.sortType) {
            return false;
        }
        return true;
    }

    /**
     * Integer.hashCode returns the value itself, so the result is commentCount*31+sortType. For
     * example, count 2 and sort 1 give 63.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.commentCount) * 31;
        return Integer.hashCode(this.sortType) + result;
    }

    @Override
    public final String toString() {
        return "CommentDetailReplyTitle(commentCount=" + this.commentCount + ", sortType=" + this.sortType + ")";
    }
}
