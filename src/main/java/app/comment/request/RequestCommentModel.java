/*
 * Immutable value object holding six int identifiers for a comment request: book, type, list type,
 * chapter, paragraph index and comment. Equality, hash and text form all use every one of the six
 * fields.
 */
package app.comment.request;

import app.util2.Util;

public final class RequestCommentModel {
    public final int bookId;
    public final int chapterId;
    public final int commentId;
    public final int indexOfParagraph;
    public final int listType;
    public final int type;

    /**
     * Argument order (bookId, type, listType, chapterId, indexOfParagraph, commentId) differs from
     * the field declaration order, so callers must pass values by this signature and not by the
     * field list.
     */
    public RequestCommentModel(int bookId, int type, int listType, int chapterId, int indexOfParagraph, int commentId) {
        this.bookId = bookId;
        this.type = type;
        this.listType = listType;
        this.chapterId = chapterId;
        this.indexOfParagraph = indexOfParagraph;
        this.commentId = commentId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestCommentModel)) {
            return false;
        }
        RequestCommentModel requestCommentModel = (RequestCommentModel) obj;
        // Two models are equal only when all six ints match; an instance of any other class is
        // never equal.
        return this.bookId == requestCommentModel.bookId && this.type == requestCommentModel.type && this.listType == requestCommentModel.listType && this.chapterId == requestCommentModel.chapterId && this.indexOfParagraph == requestCommentModel.indexOfParagraph && this.commentId == requestCommentModel.commentId;
    }

    public final int hashCode() {
        // The fields are folded in the same order as the constructor: bookId seeds the chain, then
        // each later field and the running value go to Util.combineIntHash with 31, and
        // commentId's hash is added last. Any fields that are equal under equals therefore give
        // the same hash.
        return Integer.hashCode(this.commentId) + Util.combineIntHash(this.indexOfParagraph, Util.combineIntHash(this.chapterId, Util.combineIntHash(this.listType, Util.combineIntHash(this.type, Integer.hashCode(this.bookId) * 31, 31), 31), 31), 31);
    }

    /**
     * Output looks like RequestCommentModel(bookId=1, type=2, listType=0, chapterId=5,
     * indexOfParagraph=3, commentId=9).
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RequestCommentModel(");
        stringBuilder.append("bookId=");
        stringBuilder.append(this.bookId);
        stringBuilder.append(", ");
        stringBuilder.append("type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", ");
        stringBuilder.append("listType=");
        stringBuilder.append(this.listType);
        stringBuilder.append(", ");
        stringBuilder.append("chapterId=");
        stringBuilder.append(this.chapterId);
        stringBuilder.append(", ");
        stringBuilder.append("indexOfParagraph=");
        stringBuilder.append(this.indexOfParagraph);
        stringBuilder.append(", ");
        stringBuilder.append("commentId=");
        stringBuilder.append(this.commentId);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
