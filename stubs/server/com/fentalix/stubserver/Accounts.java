// Stand-in for the app's own HTTP API server: the accounts it keeps and what each one holds (shelf, reading log, coins ...).
package com.fentalix.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/** Users by id, token and device, each with its own shelf, reading log, balance, tasks, orders and messages. */
final class Accounts {

    static final int[] CHECK_IN_PREMIUM = {5, 10, 15, 20, 25, 30, 50};

    /** A welfare task: id, name, reward in vouchers, how much progress it needs, its unit and the action the app runs for it. */
    static final Object[][] TASKS = {
        {1, "Read for 5 minutes", 10, 5, "min", ""},
        {2, "Read for 30 minutes", 30, 30, "min", ""},
        {3, "Check in today", 5, 1, "", ""},
        {4, "Add a book to your library", 10, 1, "", ""},
        {5, "Share with friends", 10, 1, "", "share"},
    };

    static final class User {
        final int id;
        final String device;
        String token;
        String nick;
        String email = "";
        String password = "";
        int identity = 1;
        final long registered = System.currentTimeMillis() / 1000;
        int coin;
        int premium;
        String gender = "";
        String systemNotify = "1";
        String updateNotify = "1";
        /** Shelf entries as the app syncs them: books {tid:int, order, order_file, top} and folders {tid, name, items}. */
        List<Map<String, Object>> shelf = new ArrayList<>();
        boolean shelfPulled;
        final Map<Integer, Map<String, Object>> readLog = new LinkedHashMap<>();
        final Set<Integer> unlocked = new LinkedHashSet<>();
        final List<LocalDate> checkIns = new ArrayList<>();
        final Set<Integer> claimedTasks = new LinkedHashSet<>();
        /** The tasks the app reported done (task.finish): sharing. */
        final Set<Integer> finishedTasks = new LinkedHashSet<>();
        LocalDate readDay = LocalDate.now();
        int readSeconds;
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
        final Set<Integer> followed = new LinkedHashSet<>();
        final Set<Integer> readPrefers = new LinkedHashSet<>();
        private int messageIds;

        User(int id, String device) {
            this.id = id;
            this.device = device;
            this.token = UUID.randomUUID().toString().replace("-", "");
            this.nick = "Reader" + id;
        }

        /** Book ids on the shelf, folders included. */
        Set<Integer> shelfBookIds() {
            Set<Integer> ids = new LinkedHashSet<>();
            for (Map<String, Object> e : shelf) {
                if (e.get("items") instanceof List) {
                    for (Object o : (List<?>) e.get("items")) ids.addAll(Json.ints(((Map<?, ?>) o).get("tid")));
                } else {
                    ids.addAll(Json.ints(e.get("tid")));
                }
            }
            return ids;
        }

        int checkInStreak() {
            int n = 0;
            LocalDate day = checkedInToday() ? LocalDate.now() : LocalDate.now().minusDays(1);
            while (checkIns.contains(day)) {
                n++;
                day = day.minusDays(1);
            }
            return n;
        }

        boolean checkedInToday() {
            return checkIns.contains(LocalDate.now());
        }

        int readMinutesToday() {
            return readDay.equals(LocalDate.now()) ? readSeconds / 60 : 0;
        }

        int taskProgress(int taskId) {
            switch (taskId) {
                case 1: case 2: return readMinutesToday();
                case 3: return checkedInToday() ? 1 : 0;
                case 4: return shelf.isEmpty() ? 0 : 1;
                default: return finishedTasks.contains(taskId) ? 1 : 0;
            }
        }

        void message(String title, String content) {
            messages.add(0, Json.obj("id", ++messageIds, "title", title,
                    "content", content, "status_code", 0, "add_time", System.currentTimeMillis() / 1000));
        }

        /** Linked social accounts: site (facebook, google, line, twitter, apple) to the id the site gave. */
        final Map<String, String> sns = new LinkedHashMap<>();
        /** The uploaded avatar's address ("" until one is uploaded) and how many were uploaded. */
        String avatar = "";
        int avatars;

        /** Vouchers given to the account, oldest first: {premium_id, coin, type, create_time, end_time, status}. */
        final List<Map<String, Object>> grants = new ArrayList<>();

        void grant(String title, int amount) {
            premium += amount;
            long now = System.currentTimeMillis() / 1000;
            grants.add(Json.obj("premium_id", grants.size() + 1, "coin", amount, "type", title, "create_time", now,
                    "end_time", now + 30L * 24 * 3600, "status", 1, "desc", ""));
        }

        /** Chapters unlocked, oldest first: {id, book_id, chapter_id, chapter_title, coin, premium, cost_time, is_batch}. */
        final List<Map<String, Object>> costs = new ArrayList<>();

        void cost(int bookId, Catalog.Chapter c, boolean vouchers) {
            costs.add(Json.obj("id", costs.size() + 1, "book_id", bookId, "chapter_id", c.id, "chapter_title", c.title,
                    "coin", vouchers ? 0 : c.price, "premium", vouchers ? c.price : 0,
                    "cost_time", System.currentTimeMillis() / 1000, "reduction_coin", 0, "is_batch", 0));
        }

        /** The app language the user chose (user.setUserLang), a language tag. */
        String lang = "";

        /** The end of the VIP membership (seconds; 0: never a member; billing pays nothing here) and the day its daily premium was picked. */
        long vipExpire;
        LocalDate vipPremiumDay;

        /** The authors the user follows (user.follow_author), by their user id. */
        final Set<Integer> followedAuthors = new LinkedHashSet<>();
        /** The books whose end-page coupon was claimed. */
        final Set<Integer> claimedCoupons = new LinkedHashSet<>();
        /** Chapters the reader complained of (complaint.submit_save): chapter id to complaint type; each is shielded for the reader. */
        final Map<Integer, Integer> complaints = new LinkedHashMap<>();
        /** Errors reported in a chapter's text (feedback.add_chapter_error), oldest first. */
        final List<Map<String, Object>> chapterErrors = new ArrayList<>();
        /** The shelf's recommended books the user disliked (bookshelf.gradeDislike); they are not recommended again. */
        final Set<Integer> dislikedGradeBooks = new LinkedHashSet<>();
        /** The push token of the account's device (firebase.upload_id), "" until one is uploaded. */
        String pushId = "";
        /** What the user blocked from the personalized list (pr2/v2/book/opt): "book:id", "tag:name", "class:id". */
        final Set<String> personalBlocks = new LinkedHashSet<>();
    }

    private final Map<Integer, User> byId = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byDevice = new HashMap<>();
    private int nextId = 10001;

    /** The guest account of a device: made on the first call, the same one after that. */
    User guest(String device) {
        User u = device == null || device.isEmpty() ? null : byDevice.get(device);
        if (u == null) {
            u = new User(nextId++, device == null ? "" : device);
            byId.put(u.id, u);
            byToken.put(u.token, u);
            if (!u.device.isEmpty()) byDevice.put(u.device, u);
            u.message("Welcome", "Welcome to the library. Check in every day for free vouchers.");
        }
        return u;
    }

    User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    User byEmail(String email) {
        for (User u : byId.values()) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    /** A new token for a user (login); the old one stops working. */
    void renewToken(User u) {
        byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
    }

    // ---- JSON shapes ----

    static Map<String, Object> userJson(User u) {
        return Json.obj("id", u.id, "uid", u.id, "user_id", u.id, "nickname", u.nick, "nick", u.nick,
                "avatar", u.avatar, "mobile", "", "email", u.email, "email_verify", u.email.isEmpty() ? 0 : 1,
                "gender", u.gender, "coin", u.coin, "premium", u.premium, "dedicated_premium", 0,
                "vip_level", 0, "vip_expire_time", 0, "vip_status", false, "reg_time", u.registered,
                "register_time", u.registered, "signature", "", "level", 1, "exp", 0,
                "checked_in", u.checkedInToday(), "invite_code", "R" + u.id, "account_status", 1,
                "user_identity", u.identity, "token", u.token);
    }

    /** AuthModel: the token and the user. */
    static Map<String, Object> authJson(User u) {
        return Json.obj("token", u.token, "user", userJson(u));
    }

    static Map<String, Object> balanceJson(User u) {
        return Json.obj("coin", u.coin, "premium", u.premium, "dedicated_premium", 0, "gift_coin", u.premium,
                "bonus_coin", 0);
    }

    /** The user who linked this social account, if any. */
    User bySns(String site, String snsId) {
        for (User u : byId.values()) {
            if (snsId.equals(u.sns.get(site))) return u;
        }
        return null;
    }

    /** The payment channels: id, code and name. */
    static final Object[][] CHANNELS = {
        {1, "googleplay", "Google Play"},
        {3, "paypal", "PayPal"},
    };

    /** The coin packs on sale; a pack's coins are the digits of its id (see order.create). */
    static List<Object> products() {
        List<Object> list = new ArrayList<>();
        int[][] packs = {{100, 99}, {500, 499}, {1000, 999}};
        for (int[] p : packs) {
            list.add(Json.obj("id", "coins_" + p[0], "name", p[0] + " Coins", "premium", String.valueOf(p[0]),
                    "priceValue", p[1], "currency", "USD", "type", "inapp", "coin_num", String.valueOf(p[0]),
                    "premium_num", "0", "coin_unit", "Coins"));
        }
        return list;
    }

    /** The verification codes mailed, by address (lower case): the last one sent counts until the password is set. */
    private final Map<String, String> emailCodes = new HashMap<>();
    /** What the mail of every server of this process would carry: the last code, by address. */
    static final Map<String, String> MAILED = new ConcurrentHashMap<>();

    /** Makes a new 5-digit code for the address and keeps it (as mailing it would). */
    synchronized String mailCode(String email) {
        String code = String.format("%05d", ThreadLocalRandom.current().nextInt(100000));
        emailCodes.put(email.toLowerCase(), code);
        MAILED.put(email.toLowerCase(), code);
        return code;
    }

    synchronized String emailCode(String email) {
        return emailCodes.get(email.toLowerCase());
    }

    /** The code has done its work (the password is set). */
    synchronized void useCode(String email) {
        emailCodes.remove(email.toLowerCase());
    }

    /** What each device (its Device-Uuid) reported: gaid, oaid, distinct_id, from_channel, user_id, ad_converts. */
    private final Map<String, Map<String, Object>> devices = new HashMap<>();

    /** The record of a device (no header: ""), made on its first report. */
    Map<String, Object> device(String id) {
        return devices.computeIfAbsent(id == null ? "" : id, k -> new LinkedHashMap<>());
    }

    /** The ad conversions a device reported (report.ad_convert), oldest first. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> adConverts(String device) {
        return (List<Map<String, Object>>) device(device).computeIfAbsent("ad_converts", k -> new ArrayList<>());
    }
}
