/*
 * Value holder pairing a comment id with a like flag, with equality, hashing and text form all
 * built from both fields.
 */
package comment;

public final class CommentLikeEntity {
    public int id;
    public boolean like;

    public CommentLikeEntity() {
    }

    public CommentLikeEntity(int id, boolean like) {
        this.id = id;
        this.like = like;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CommentLikeEntity) {
                CommentLikeEntity entity = (CommentLikeEntity) other;
                int ownId = this.id;
                int otherId = entity.id;
                if (ownId == otherId) {
                    boolean ownLike = this.like;
                    boolean otherLike = entity.like;
                    if (ownLike == otherLike) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * id plus the hash of like, where Boolean.hashCode gives 1231 for true
        // and 1237 for false; id 5 with like true gives 155 + 1231 = 1386. Both fields are public
        // and mutable, so the hash follows any change to them.
        int idHash = Integer.hashCode(this.id) * 31;
        return Boolean.hashCode(this.like) + idHash;
    }

    @Override
    public final String toString() {
        // Produces text such as CommentLikeEntity(id=5, like=true).
        StringBuilder builder = new StringBuilder("CommentLikeEntity(id=");
        builder.append(this.id);
        builder.append(", like=");
        builder.append(this.like);
        builder.append(')');
        return builder.toString();
    }
}
