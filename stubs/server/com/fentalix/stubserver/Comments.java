// Stand-in for the app's own HTTP API server: the comments on books, chapters and paragraphs, their replies and votes,
// the users' book scores, blocks and comment reports.
package com.fentalix.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The comments of this server: a book's reviews (no chapter), chapter and paragraph comments, and replies to them. */
final class Comments {

    static final class Comment {
        final int id;
        final int bookId;
        final int chapterId;
        final int paragraph;
        final int type;
        final int parentId;
        final int replyUserId;
        final String replyNick;
        final int userId;
        final String nick;
        final String content;
        final long time;
        final Set<Integer> votes = new LinkedHashSet<>();

        Comment(int id, int bookId, int chapterId, int paragraph, int type, int parentId, int replyUserId, String replyNick,
                int userId, String nick, String content, long time) {
            this.id = id;
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.paragraph = paragraph;
            this.type = type;
            this.parentId = parentId;
            this.replyUserId = replyUserId;
            this.replyNick = replyNick;
            this.userId = userId;
            this.nick = nick;
            this.content = content;
            this.time = time;
        }
    }

    final List<Comment> all = new ArrayList<>();
    /** user id to the user ids whose comments that user no longer sees. */
    final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    /** Reported comments: {comment_id, complaint_type, user_id}. */
    final List<Map<String, Object>> complaints = new ArrayList<>();
    /** "user:book" to the score the user gave the book. */
    final Map<String, Integer> scores = new HashMap<>();
    private int ids = 5000;

    /** Reviews that other readers left on the first books before this server started. */
    Comments() {
        long now = System.currentTimeMillis() / 1000;
        Comment a = add(101, 0, 0, 1, 0, 0, 9001, "Ashwyn", "The forge scenes are wonderful. Waiting for the next chapter!", now - 7200);
        add(101, 0, 0, 1, 0, 0, 9002, "Brisa", "Slow start, but the crown's secret was worth it.", now - 3600);
        add(101, 0, 0, 1, a.id, 9001, 9003, "Corin", "Agreed, the forge chapter is my favourite.", now - 1800);
        a.votes.add(9002);
        a.votes.add(9003);
        add(102, 0, 0, 1, 0, 0, 9002, "Brisa", "A proper space opera. The cruiser is a character of its own.", now - 5400);
    }

    Comment add(int bookId, int chapterId, int paragraph, int type, int parentId, int replyUserId, int userId, String nick,
            String content, long time) {
        Comment replyTo = replyUserId == 0 ? null : byUser(replyUserId);
        Comment c = new Comment(++ids, bookId, chapterId, paragraph, type, parentId, replyUserId,
                replyTo == null ? "" : replyTo.nick, userId, nick, content, time);
        all.add(c);
        return c;
    }

    private Comment byUser(int userId) {
        for (Comment c : all) {
            if (c.userId == userId) return c;
        }
        return null;
    }

    Comment get(int id) {
        for (Comment c : all) {
            if (c.id == id) return c;
        }
        return null;
    }

    boolean hidden(Comment c, int viewer) {
        return blocked.getOrDefault(viewer, Set.of()).contains(c.userId);
    }

    List<Comment> replies(Comment parent, int viewer) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : all) {
            if (c.parentId == parent.id && !hidden(c, viewer)) out.add(c);
        }
        return out;
    }

    /**
     * The top comments of a book (chapter 0: its reviews) or of one of its chapters and paragraphs, newest first, or
     * with sort 1 the most voted first.
     */
    List<Comment> list(int bookId, int chapterId, Integer paragraph, Integer type, int sort, int viewer) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : all) {
            if (c.parentId == 0 && c.bookId == bookId && c.chapterId == chapterId && !hidden(c, viewer)
                    && (paragraph == null || c.paragraph == paragraph) && (type == null || c.type == type)) out.add(c);
        }
        Comparator<Comment> newest = Comparator.comparingLong(c -> -c.time);
        out.sort(sort == 1 ? Comparator.<Comment>comparingInt(c -> -c.votes.size()).thenComparing(newest) : newest.thenComparingInt(c -> -c.id));
        return out;
    }

    /** The comment and its replies go. */
    void delete(Comment c) {
        all.removeIf(o -> o == c || o.parentId == c.id);
    }

    /** CommentModel: the comment with its first replies. */
    Map<String, Object> json(Comment c, int viewer) {
        List<Comment> replies = c.parentId == 0 ? replies(c, viewer) : List.of();
        List<Object> first = new ArrayList<>();
        for (Comment r : replies.subList(0, Math.min(2, replies.size()))) first.add(json(r, viewer));
        return Json.obj("comment_id", c.id, "comment_type", c.type, "comment_target", c.bookId, "comment_top", 0,
                "comment_good", 0, "parent_id", c.parentId, "user_id", c.userId, "comment_title", "",
                "comment_content", c.content, "comment_timeseconds", c.time, "comment_time",
                java.time.Instant.ofEpochSecond(c.time).toString(), "comment_sender", c.userId, "vote_num", c.votes.size(),
                "is_vote", c.votes.contains(viewer) ? 1 : 0, "user_nick", c.nick, "user_avatar", "",
                "reply", first, "reply_count", replies.size(), "reply_user_nick", c.replyNick, "reply_user_id", c.replyUserId);
    }
}
