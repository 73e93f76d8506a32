// Stand-in for the app's own HTTP API server: the books, chapters, channels and rankings it serves, built at start.
package com.fentalix.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The books of this server, their chapters, the discover channels and the ranking tabs. */
final class Catalog {

    /** One chapter: the first chapters of a book are free, the rest cost coins or vouchers. */
    static final class Chapter {
        final int id;
        final int code;
        final String title;
        final String text;
        final int vip;
        final int price;

        Chapter(int id, int code, String title, String text, int vip, int price) {
            this.id = id;
            this.code = code;
            this.title = title;
            this.text = text;
            this.vip = vip;
            this.price = price;
        }
    }

    static final class Book {
        final int id;
        final int section;
        final String name;
        final String author;
        final String className;
        final String tags;
        final String intro;
        final int status;
        final long created;
        final List<Chapter> chapters = new ArrayList<>();
        int reads;
        int votes;
        float scoreSum;
        int scoreCount;

        Book(int id, int section, String name, String author, String className, String tags, String intro,
                int status, long created) {
            this.id = id;
            this.section = section;
            this.name = name;
            this.author = author;
            this.className = className;
            this.tags = tags;
            this.intro = intro;
            this.status = status;
            this.created = created;
        }

        Chapter chapter(int chapterId) {
            for (Chapter c : chapters) {
                if (c.id == chapterId) return c;
            }
            return null;
        }

        int words() {
            int n = 0;
            for (Chapter c : chapters) n += c.text.split("\\s+").length;
            return n;
        }

        float score() {
            return scoreCount == 0 ? 0f : Math.round(scoreSum / scoreCount * 10f) / 10f;
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }

        /** The gifts given to the book, oldest first (BookRewardModel fields and the giver's user_id). */
        final List<Map<String, Object>> gifts = new ArrayList<>();
        /** The readers' reports of the book's content: user_id, type (the reason), report_time. */
        final List<Map<String, Object>> reports = new ArrayList<>();
    }

    static final int FREE_CHAPTERS = 5;
    static final int CHAPTER_PRICE = 20;

    final Map<Integer, Book> books = new LinkedHashMap<>();
    /** channel id to name; channel 0 is the recommended page of a section. */
    final Map<Integer, String> channels = new LinkedHashMap<>();
    /** rank id to title. */
    final Map<String, String> ranks = new LinkedHashMap<>();
    /** The events of the event centre (ActAllModel), each opening an in-app route. */
    final List<Map<String, Object>> events = new ArrayList<>();
    /** The splash screen's campaign (SplashModel): a book's promotion, from yesterday for 30 days; image is its picture's path here. */
    final Map<String, Object> splash;

    Catalog() {
        long now = System.currentTimeMillis() / 1000;
        add(new Book(101, 1, "The Ember Crown", "Rowan Vale", "Fantasy", "magic,kingdom,adventure",
                "A blacksmith's daughter finds the crown that burned her village and must decide who may wear it.",
                1, now - 86400L * 40), 12);
        add(new Book(102, 1, "Iron Stars", "K. Maren", "Sci-fi", "space,war,ship",
                "The last pilot of a broken fleet steers a stolen cruiser towards the home that sold her out.",
                2, now - 86400L * 90), 10);
        add(new Book(103, 1, "The Quiet Blade", "Tomas Reed", "Martial arts", "sword,school,revenge",
                "A servant boy learns the sword in secret at the school that killed his master.",
                1, now - 86400L * 12), 8);
        add(new Book(201, 2, "Moonlit Contract", "Lia Hart", "Romance", "contract,ceo,city",
                "A florist signs a one-year contract with the man who bought her street.",
                1, now - 86400L * 20), 12);
        add(new Book(202, 2, "The Fox Bride", "Mei Lin", "Fantasy romance", "fox,spirit,marriage",
                "A fox spirit marries a scholar to repay a debt and stays for reasons she will not name.",
                2, now - 86400L * 150), 10);
        add(new Book(203, 2, "Second Spring", "Ada North", "Drama", "rebirth,family,revenge",
                "Given her life again, a widow returns to the spring before her marriage and chooses differently.",
                1, now - 86400L * 5), 8);
        channels.put(1, "Fantasy");
        channels.put(2, "Romance");
        channels.put(3, "Completed");
        ranks.put("popular", "Most read");
        ranks.put("votes", "Most voted");
        ranks.put("new", "New arrivals");
        events.add(Json.obj("event_id", 1, "event_name", "Daily check-in", "event_desc", "Check in every day and collect vouchers.",
                "active_time", now - 86400L * 7, "expiry_time", now + 86400L * 30, "event_status", 1, "fire_status", 1,
                "is_need_login", 0, "url", "fentalix://navigator/lottery", "img", ""));
        events.add(Json.obj("event_id", 2, "event_name", "Completed stories on sale", "event_desc", "Finished books at a lower price.",
                "active_time", now - 86400L, "expiry_time", now + 86400L * 14, "event_status", 1, "fire_status", 0,
                "is_need_login", 0, "url", "fentalix://navigator/discount/zone/1", "img", ""));
        events.add(Json.obj("event_id", 3, "event_name", "Spring writing contest", "event_desc", "Ended.",
                "active_time", now - 86400L * 60, "expiry_time", now - 86400L * 30, "event_status", 2, "fire_status", 0,
                "is_need_login", 0, "url", "fentalix://navigator/genre", "img", ""));
        events.add(Json.obj("event_id", 4, "event_name", "Browse by genre", "event_desc", "Find your next story by its genre.",
                "active_time", now - 86400L * 3, "expiry_time", now + 86400L * 60, "event_status", 1, "fire_status", 0,
                "is_need_login", 0, "url", "fentalix://navigator/genre", "img", ""));
        splash = Json.obj("title", "The Ember Crown", "type", "1", "book_id", 101, "url", "fentalix://navigator/novel/detail/101",
                "desc", "The crown that burned her village: read it now.", "start_time", now - 86400L, "end_time", now + 86400L * 30,
                "image", "splash/1.png");
    }

    private void add(Book book, int count) {
        String[] scenes = {
            "The morning came grey over %s, and no one in the house spoke of what had happened.",
            "%s had learned long ago that a promise made at night weighs twice as much by day.",
            "Rain drummed on the roof while the old map lay open on the table, its edges curling.",
            "\"We leave at dawn,\" said the voice at the door, and the candle flickered as if it agreed.",
            "Between the market stalls a stranger watched, and %s pretended not to notice.",
            "There is a kind of silence that comes only after the truth has been said aloud."
        };
        for (int i = 1; i <= count; i++) {
            StringBuilder text = new StringBuilder();
            for (int p = 0; p < 6; p++) {
                String s = scenes[(i + p * 5 + book.id) % scenes.length];
                text.append("    ").append(String.format(Locale.ROOT, s, book.name)).append(' ')
                        .append(String.format(Locale.ROOT, "(Chapter %d, part %d of %s.)", i, p + 1, book.name))
                        .append('\n');
            }
            boolean paid = i > FREE_CHAPTERS;
            book.chapters.add(new Chapter(book.id * 1000 + i, i, "Chapter " + i, text.toString(),
                    paid ? 1 : 0, paid ? CHAPTER_PRICE : 0));
        }
        book.reads = 1000 * (book.id % 7 + 1);
        book.votes = 10 * (book.id % 5 + 1);
        book.scoreSum = 8.5f;
        book.scoreCount = 1;
        books.put(book.id, book);
    }

    Book book(int id) {
        return books.get(id);
    }

    /** Books of a section (0 or unknown: all), in the order given. */
    List<Book> section(int section) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (section != 1 && section != 2 || b.section == section) list.add(b);
        }
        return list;
    }

    List<Book> channel(int channelId, int section) {
        List<Book> list = new ArrayList<>();
        for (Book b : section(section)) {
            boolean in = channelId == 1 ? b.className.contains("Fantasy")
                    : channelId == 2 ? b.className.contains("Romance") || b.className.equals("Drama")
                    : channelId == 3 ? b.status == 2 : true;
            if (in) list.add(b);
        }
        return list;
    }

    /** The books of a ranking, ordered by what that ranking counts now. */
    List<Book> ranking(String rankId, int section) {
        List<Book> list = section(section);
        Comparator<Book> order = "votes".equals(rankId) ? Comparator.comparingInt(b -> -b.votes)
                : "new".equals(rankId) ? Comparator.comparingLong(b -> -b.created)
                : Comparator.comparingInt(b -> -b.reads);
        list.sort(order);
        return list;
    }

    /** The genres (class names) of a section, in catalog order. */
    List<String> genres(int section) {
        List<String> names = new ArrayList<>();
        for (Book b : section(section)) {
            if (!names.contains(b.className)) names.add(b.className);
        }
        return names;
    }

    /** A genre's id: its place among all genres, from 1. */
    int genreId(String className) {
        return genres(0).indexOf(className) + 1;
    }

    List<Book> search(String keyword, int section) {
        List<Book> list = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (Book b : section(section)) {
            if (b.name.toLowerCase(Locale.ROOT).contains(k) || b.author.toLowerCase(Locale.ROOT).contains(k)
                    || b.tags.contains(k)) list.add(b);
        }
        return list;
    }

    // ---- JSON shapes (keys as the app's models read them) ----

    static Map<String, Object> cover(Book b) {
        return Json.obj("vert", "");
    }

    /** BookModel (book.show, lists, rankings). */
    static Map<String, Object> bookJson(Book b) {
        Chapter last = b.last();
        return Json.obj("book_id", b.id, "section_id", b.section, "user_id", 1000 + b.id, "book_name", b.name,
                "author_name", b.author, "book_label", b.tags, "book_intro", b.intro,
                "book_short_intro", b.intro, "book_tags", b.tags, "book_update", b.created,
                "book_chapters", b.chapters.size(), "last_chapter_id", last.id, "last_chapter_title", last.title,
                "book_words", b.words(), "book_status", b.status, "class_name", b.className,
                "subclass_name", b.className, "whole_subscribe", false, "vote_number", b.votes,
                "read_num", b.reads, "book_cover", cover(b), "book_score", b.score(),
                "book_create_time", b.created, "total_pv", String.valueOf(b.reads), "source_total_pv", b.reads,
                "author_info", Json.obj("author_name", b.author, "user_id", 1000 + b.id, "author_avatar", ""));
    }

    static List<Object> bookList(List<Book> list) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) out.add(bookJson(b));
        return out;
    }

    /** SimpleChapterModel (catalog). */
    static Map<String, Object> simpleChapter(Chapter c) {
        return Json.obj("id", c.id, "title", c.title, "vip", c.vip, "price", c.price, "utime", c.code,
                "chapter_code", c.code);
    }

    /**
     * Chapter content as the reader's ChapterDecoder takes it: the UTF-8 text in Base64 (the transport
     * encoding of this stand-in, keyed by nothing).
     */
    static String encodeContent(Chapter c) {
        return Base64.getEncoder().encodeToString(c.text.getBytes(StandardCharsets.UTF_8));
    }

    /** ChapterDetailModel; content is left out for a chapter the reader may not open. */
    static Map<String, Object> chapterJson(Book b, Chapter c, boolean open, boolean encoded) {
        int i = b.chapters.indexOf(c);
        Map<String, Object> m = Json.obj("id", c.id, "name", c.title, "vip", c.vip,
                "content", open ? (encoded ? encodeContent(c) : c.text) : "", "utime", c.code,
                "chapter_code", c.code, "chapter_cover", "", "like_num", 0, "user_like", 0);
        if (i > 0) m.put("prev_chapter", Json.obj("id", b.chapters.get(i - 1).id, "name", b.chapters.get(i - 1).title));
        if (i < b.chapters.size() - 1) {
            m.put("next_chapter", Json.obj("id", b.chapters.get(i + 1).id, "name", b.chapters.get(i + 1).title));
        }
        return m;
    }

    /** ReadLogItemModel / CloudBookShelfModel fields shared by the shelf and the history. */
    static Map<String, Object> shelfBookJson(Book b) {
        Chapter last = b.last();
        return Json.obj("tid", String.valueOf(b.id), "name", b.name, "section_id", b.section,
                "book_status", b.status, "book_update", b.created, "book_chapters", b.chapters.size(),
                "last_chapter_id", last.id, "last_chapter_title", last.title, "isGive", 0,
                "book_cover", cover(b), "book_score", String.valueOf(b.score()), "badge_text", "",
                "badge_color", "", "vip_book_label", 0, "total_pv", String.valueOf(b.reads),
                "class_name", b.className, "subclass_name", b.className, "book_checked", 0,
                "source_total_pv", b.reads, "book_type", 1);
    }

    /** StoreRecommendModel: one shelf of the discover page; a channel's shelf (type 3) links its sub-recommendation page, the others their more list. */
    static Map<String, Object> shelfOfBooks(int posId, String name, String title, int type, List<Book> list) {
        return Json.obj("pos_id", posId, "name", name, "title", title, "type", type, "books", bookList(list),
                "show_num", list.size(), "total_num", list.size(), "pos_name", title, "display_name", true,
                "action_name", "more", "action", "fentalix://navigator/" + (type == 3 ? "recommend/" : "more/") + posId);
    }

    /** The gifts a reader can give a book: prize id to its name and its price in coins (the first is free, earned with a video). */
    static final Map<Integer, Object[]> PRIZES = new LinkedHashMap<>();

    static {
        Object[][] prizes = {{412, "Clover", 0}, {161, "Coffee", 50}, {162, "Cake", 100}, {163, "Rose", 200},
            {164, "Ring", 500}, {413, "Lantern", 800}, {165, "Crown", 1000}, {166, "Castle", 2000}};
        for (Object[] p : prizes) PRIZES.put((Integer) p[0], new Object[] {p[1], p[2]});
    }

    /** A picture of one solid colour, as PNG: the campaign's art (the server keeps no drawn art). */
    static byte[] picture(int width, int height, int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The events running now. */
    List<Map<String, Object>> runningEvents() {
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> running = new ArrayList<>();
        for (Map<String, Object> e : events) {
            if ((long) e.get("active_time") <= now && now < (long) e.get("expiry_time")) running.add(e);
        }
        return running;
    }
}
