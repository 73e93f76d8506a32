// Stand-in for the app's own HTTP API server (app/network/ApiService.java): a loopback server that serves the jobs' endpoints from data it keeps.
package com.fentalix.stubserver;

import com.fentalix.stubserver.Accounts.User;
import com.fentalix.stubserver.Catalog.Book;
import com.fentalix.stubserver.Catalog.Chapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers like the app's server: a success body is the response model itself (Retrofit's Moshi converter reads it
 * whole); a failure is an HTTP error status whose body is {"code", "desc"} (read by app.network.rx.ErrorResolver).
 * The port comes from the first argument, else -Dapi.server.port, else $API_SERVER_PORT, else 8765.
 */
public final class ApiServer {

    /** A failure answered as an HTTP error status with {code, desc}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String desc) {
            super(desc);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: its path, query, body fields and the account it comes from (if any). */
    static final class Req {
        final String path;
        final Map<String, String> query = new HashMap<>();
        Map<String, Object> body = new HashMap<>();
        Object json;
        int files;
        final List<byte[]> uploads = new ArrayList<>();
        User user;
        String device;

        Req(String path) {
            this.path = path;
        }

        /** A parameter from the query, else the form or JSON body. */
        String param(String key) {
            if (query.containsKey(key)) return query.get(key);
            Object v = body.get(key);
            return v == null ? null : v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : v.toString();
        }

        int intParam(String key, int def) {
            List<Integer> v = Json.ints(param(key));
            return v.isEmpty() ? def : v.get(0);
        }

        User user() {
            if (user == null) throw new ApiError(401, 401, "login required");
            return user;
        }
    }

    interface Route {
        Object handle(Req r);
    }

    private static final Pattern CATALOG = Pattern.compile("v1/book/(\\d+)/simple_chapters");
    private static final Pattern CHAPTER = Pattern.compile("v1/(chapter2?)/(\\d+)/(\\d+)");

    final Catalog catalog = new Catalog();
    final Accounts accounts = new Accounts();
    final Comments comments = new Comments();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;
    /** The files the app uploaded (feedback images, avatars) and the splash campaign's picture, by the path the server gave each. */
    private final Map<String, byte[]> uploaded = new java.util.concurrent.ConcurrentHashMap<>();

    public ApiServer() {
        routes();
        uploaded.put((String) catalog.splash.get("image"), Catalog.picture(360, 640, 0x2E5E8C));
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("api.server.port", System.getenv("API_SERVER_PORT"));
        ApiServer api = new ApiServer();
        api.start(port == null || port.isEmpty() ? 8765 : Integer.parseInt(port));
        System.out.println("API server stand-in listening on http://127.0.0.1:" + api.port() + "/");
    }

    /** Binds 127.0.0.1 on the port (0: any free port) and serves until stop(). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] file = uploaded.get(ex.getRequestURI().getPath().replaceFirst("^/+", ""));
        if (file != null) {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        int status = 200;
        Object out;
        try {
            out = handle(ex);
        } catch (ApiError e) {
            status = e.status;
            out = Json.obj("code", e.code, "desc", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = Json.obj("code", 500, "desc", String.valueOf(e));
        }
        byte[] bytes = Json.write(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Req r = new Req(path);
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new HashMap<>();
            parseForm(new String(raw, StandardCharsets.UTF_8), form);
            r.body.putAll(form);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(raw, type, r);
        } else if (raw.length > 0) {
            r.json = Json.read(new String(raw, StandardCharsets.UTF_8));
            if (r.json instanceof Map) r.body = castMap(r.json);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.device = ex.getRequestHeaders().getFirst("Device-Uuid");
        synchronized (this) {
            r.user = accounts.byToken(auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim());
            Matcher m = CATALOG.matcher(path);
            if (m.matches()) return catalog(r, Integer.parseInt(m.group(1)));
            m = CHAPTER.matcher(path);
            if (m.matches()) return chapter(r, m.group(1).equals("chapter2"), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            Route route = routes.get(path);
            if (route == null) throw new ApiError(404, 404, "no such endpoint: " + path);
            return route.handle(r);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    /** Text parts become body fields; file parts (feedback images, avatars) are counted and kept. */
    private static void parseMultipart(byte[] raw, String type, Req r) {
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) {
                r.files++;
                r.uploads.add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                r.body.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private Book book(Req r) {
        Book b = catalog.book(r.intParam("book_id", 0));
        if (b == null) throw new ApiError(404, 404, "no such book");
        return b;
    }

    private static Object ok(String desc) {
        return Json.obj("code", 200, "desc", desc);
    }

    private static List<Object> page(List<?> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    // ---- book detail, catalog, chapters ----

    private Object catalog(Req r, int bookId) {
        Book b = catalog.book(bookId);
        if (b == null) throw new ApiError(404, 404, "no such book");
        List<Object> list = new ArrayList<>();
        for (Chapter c : b.chapters) list.add(Catalog.simpleChapter(c));
        if (r.intParam("sort", 0) == 1) java.util.Collections.reverse(list);
        return Json.obj("data", list, "total", list.size());
    }

    /**
     * chapter/{book}/{chapter} gives ChapterDetailModel; chapter2 gives {status, code, message, price, actual_unlock,
     * balance, chapter}. A paid chapter opens once the reader unlocked it; with auto_subscribe=1 it is unlocked here,
     * vouchers first, then coins; without enough of either it stays shut.
     */
    private Object chapter(Req r, boolean v2, int bookId, int chapterId) {
        Book b = catalog.book(bookId);
        // chapter 0 is the book's first chapter (the reader asks for it past the cover)
        Chapter c = b == null ? null : chapterId == 0 ? b.chapters.get(0) : b.chapter(chapterId);
        if (c == null) throw new ApiError(404, 404, "no such chapter");
        User u = r.user;
        boolean open = c.vip == 0 || u != null && u.unlocked.contains(c.id);
        boolean unlockedNow = false;
        String message = "ok";
        if (!open && u != null && r.intParam("auto_subscribe", 0) == 1) {
            int before = u.premium;
            if (u.premium >= c.price) {
                u.premium -= c.price;
                open = unlockedNow = true;
            } else if (u.coin >= c.price) {
                u.coin -= c.price;
                open = unlockedNow = true;
            } else {
                message = "insufficient balance";
            }
            if (open) u.unlocked.add(c.id);
            if (open) u.cost(b.id, c, u.premium < before);
        } else if (!open) {
            message = u == null ? "login required" : "chapter locked";
        }
        if (open && r.intParam("is_preview_content", 0) == 0) b.reads++;
        if (!v2) {
            if (!open) throw new ApiError(403, 5002, message);
            return Catalog.chapterJson(b, c, true, false);
        }
        return Json.obj("status", open ? 1 : 0, "code", open ? 200 : u == null ? 5002 : 9006, "message", message, "price", c.price,
                "actual_unlock", unlockedNow ? 1 : 0, "balance", u == null ? null : Accounts.balanceJson(u),
                "chapter", Catalog.chapterJson(b, c, open, true));
    }

    /** Unlocks the paid chapters the user has not unlocked, each paid as chapter2's auto_subscribe pays it; all or none. */
    private static Object unlock(User u, Book b, List<Chapter> chapters) {
        List<Chapter> buy = new ArrayList<>();
        int premium = u.premium, coin = u.coin;
        for (Chapter c : chapters) {
            if (c.vip == 0 || u.unlocked.contains(c.id) || buy.contains(c)) continue;
            if (premium >= c.price) premium -= c.price;
            else if (coin >= c.price) coin -= c.price;
            else throw new ApiError(400, 9006, "insufficient balance");
            buy.add(c);
        }
        for (Chapter c : buy) {
            u.cost(b.id, c, u.premium >= c.price);
            if (u.premium >= c.price) u.premium -= c.price;
            else u.coin -= c.price;
            u.unlocked.add(c.id);
        }
        return ok("unlocked " + buy.size() + " chapters");
    }

    // ---- the shelf ----

    /** CloudBookDataModel items: books with their shelf fields, folders with their books. */
    private List<Object> shelfJson(User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : u.shelf) {
            if (e.get("items") instanceof List) {
                List<Object> items = new ArrayList<>();
                for (Object o : (List<?>) e.get("items")) {
                    Object item = shelfItem(castMap(o));
                    if (item != null) items.add(item);
                }
                out.add(Json.obj("tid", String.valueOf(e.get("tid")), "name", String.valueOf(e.getOrDefault("name", e.get("tid"))),
                        "order", e.getOrDefault("order", 0), "top", e.getOrDefault("top", 0), "items", items));
            } else {
                Object item = shelfItem(e);
                if (item != null) out.add(item);
            }
        }
        return out;
    }

    private Object shelfItem(Map<String, Object> e) {
        List<Integer> id = Json.ints(e.get("tid"));
        Book b = id.isEmpty() ? null : catalog.book(id.get(0));
        if (b == null) return null;
        Map<String, Object> m = Catalog.shelfBookJson(b);
        m.put("order", e.getOrDefault("order", 0));
        m.put("order_file", e.getOrDefault("order_file", 0));
        m.put("top", e.getOrDefault("top", 0));
        return m;
    }

    /** The pushed list: the body itself if it is a list, else its first list-valued field. */
    private static List<Map<String, Object>> pushedShelf(Req r) {
        Object list = r.json instanceof List ? r.json : null;
        for (Object v : r.body.values()) {
            if (list == null && v instanceof List) list = v;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (list != null) {
            for (Object o : (List<?>) list) {
                if (o instanceof Map) out.add(new LinkedHashMap<>(castMap(o)));
            }
        }
        return out;
    }

    private void addToShelf(User u, int bookId, Object top, Object order) {
        if (catalog.book(bookId) == null) throw new ApiError(404, 404, "no such book");
        if (u.shelfBookIds().contains(bookId)) return;
        float next = u.shelf.size() + 1;
        u.shelf.add(Json.obj("tid", bookId, "order", order == null ? next : order, "order_file", next,
                "top", top == null ? 0 : top, "book_type", 1));
    }

    private static void removeFromShelf(User u, List<Integer> ids) {
        u.shelf.removeIf(e -> !(e.get("items") instanceof List) && ids.containsAll(Json.ints(e.get("tid"))));
        for (Map<String, Object> e : u.shelf) {
            if (e.get("items") instanceof List) {
                ((List<?>) e.get("items")).removeIf(o -> ids.containsAll(Json.ints(((Map<?, ?>) o).get("tid"))));
            }
        }
    }

    private static List<Integer> bookIds(Req r) {
        List<Integer> ids = new ArrayList<>();
        for (String key : new String[] {"book_id", "book_ids", "book_ids[]", "tid", "tids", "ids"}) {
            Object v = r.query.containsKey(key) ? r.query.get(key) : r.body.get(key);
            ids.addAll(Json.ints(v));
        }
        return ids;
    }

    /** The books of a genre (group_id: the genre's id) and a tag (book_tag), where the request names them. */
    private List<Book> filtered(Req r, List<Book> from) {
        int group = r.intParam("group_id", 0);
        String tag = r.param("book_tag");
        List<Book> out = new ArrayList<>();
        for (Book b : from) {
            if ((group == 0 || catalog.genreId(b.className) == group)
                    && (tag == null || tag.isEmpty() || List.of(b.tags.split(",")).contains(tag))) out.add(b);
        }
        return out;
    }

    // ---- routes ----

    private void routes() {
        // start: account, config, switches
        routes.put("v1/user.auto_register", r -> {
            User u = accounts.guest(r.device != null ? r.device : String.valueOf(r.param("auth_token")));
            return Accounts.authJson(u);
        });
        routes.put("v1/user.info", r -> Accounts.userJson(r.user()));
        routes.put("v1/user.surplus", r -> Accounts.balanceJson(r.user()));
        routes.put("v1/user.userCenterMotionMenu", r -> {
            // the Me tab's menu rows: the events running now, the hot ones in the upper menu
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : catalog.runningEvents()) {
                rows.add(Json.obj("menu_id", e.get("event_id"), "title", e.get("event_name"), "icon", e.get("img"),
                        "deep_link", e.get("url"), "position", (int) e.get("fire_status") == 1 ? "up" : "bottom",
                        "show_type", 0, "show_value", "", "show_color", ""));
            }
            return rows;
        });
        routes.put("v1/user.email_register", r -> {
            String email = r.param("email"), password = r.param("password");
            if (email == null || !email.contains("@") || password == null || password.length() < 6) {
                throw new ApiError(400, 4003, "a valid email and a password of 6 or more characters are needed");
            }
            if (accounts.byEmail(email) != null) throw new ApiError(400, 4004, "this email is already registered");
            User u = r.user != null ? r.user : accounts.guest(r.device);
            u.email = email;
            u.password = password;
            u.identity = 2;
            return Accounts.authJson(u);
        });
        routes.put("v1/user.email_login", r -> {
            User u = accounts.byEmail(String.valueOf(r.param("email")));
            if (u == null || !u.password.equals(r.param("password"))) throw new ApiError(400, 4005, "wrong email or password");
            accounts.renewToken(u);
            return Accounts.authJson(u);
        });
        // email binding and passwords: a code mailed to the address (kept by Accounts), then the step it allows
        routes.put("v1/user.send_email", r -> {
            String email = r.param("email"), type = String.valueOf(r.param("send_type"));
            if (email == null || !email.contains("@")) throw new ApiError(400, 4003, "a valid email is needed");
            User owner = accounts.byEmail(email);
            boolean newAddress = type.equals("bind") || type.equals("reset_email");
            if (newAddress && owner != null && owner != r.user) throw new ApiError(400, 4004, "this email is already registered");
            if (!newAddress && owner == null) throw new ApiError(400, 4005, "no account has this email");
            accounts.mailCode(email);
            return Json.obj("code", 1, "desc", "code sent");
        });
        routes.put("v1/user.check_emailcode", r -> {
            checkEmailCode(r.param("email"), r.param("email_code"));
            return Json.obj("code", 1, "desc", "verified");
        });
        routes.put("v1/user.set_email", r -> {
            String email = r.param("user_email");
            checkEmailCode(email, r.param("email_code"));
            User owner = accounts.byEmail(email);
            if (owner != null && owner != r.user()) throw new ApiError(400, 4004, "this email is already registered");
            r.user().email = email;
            return Json.obj("code", 1, "desc", "email set");
        });
        routes.put("v1/user.email_set_pass", r -> {
            String email = r.param("email"), password = r.param("password");
            checkEmailCode(email, r.param("email_code"));
            User u = accounts.byEmail(email);
            if (u == null) throw new ApiError(400, 4005, "no account has this email");
            if (password == null || password.length() < 6) throw new ApiError(400, 4003, "a password of 6 or more characters is needed");
            u.password = password;
            accounts.useCode(email);
            return Accounts.authJson(u);
        });
        routes.put("v1/user.sns", r -> {
            // The stand-in takes the site's token as the social account's id (no site is asked to check it).
            String site = r.param("sns_platform");
            String snsId = r.param("access_token") != null ? r.param("access_token") : r.param("id_token") != null ? r.param("id_token") : r.param("code");
            if (site == null || snsId == null || snsId.isEmpty()) throw new ApiError(400, 4007, "sign-in with " + site + " failed");
            User u = accounts.bySns(site, snsId);
            if (u == null) {
                u = r.user != null ? r.user : accounts.guest(r.device);
                u.sns.put(site, snsId);
                u.identity = 2;
            }
            accounts.renewToken(u);
            return Accounts.authJson(u);
        });
        routes.put("v1/user.bindsns", r -> {
            String site = r.param("sns_platform");
            String snsId = r.param("access_token") != null ? r.param("access_token") : r.param("id_token") != null ? r.param("id_token") : r.param("code");
            if (site == null || snsId == null || snsId.isEmpty()) throw new ApiError(400, 4007, "linking " + site + " failed");
            User other = accounts.bySns(site, snsId);
            if (other != null && other != r.user()) throw new ApiError(400, 4008, "this " + site + " account is linked to another user");
            r.user().sns.put(site, snsId);
            return ok("linked");
        });
        routes.put("v1/user.snsdetail", r -> {
            List<Object> list = new ArrayList<>();
            r.user().sns.forEach((site, snsId) -> list.add(Json.obj("other_site", site, "other_user_nick", snsId)));
            return Json.obj("accounts", list);
        });
        routes.put("v1/user.snscancel", r -> {
            if (r.user().sns.remove(String.valueOf(r.param("platform"))) == null) throw new ApiError(400, 4009, "not linked");
            return ok("unlinked");
        });
        routes.put("v1/user.upload_avatar", r -> {
            if (r.files == 0) throw new ApiError(400, 4010, "no image");
            User u = r.user();
            String path = "avatar/" + u.id + "-" + (++u.avatars) + ".jpg";
            uploaded.put(path, r.uploads.get(0));
            u.avatar = "http://127.0.0.1:" + port() + "/" + path;
            return Json.obj("code", 0, "desc", "saved", "data", Json.obj("avatar_url", u.avatar));
        });
        routes.put("v1/user.nick", r -> {
            String nick = r.param("nickname") != null ? r.param("nickname") : r.param("nick");
            if (nick == null || nick.isBlank()) throw new ApiError(400, 4006, "empty nickname");
            r.user().nick = nick.trim();
            return ok("saved");
        });
        // following an author (status 1) or no longer (status 0); an author's user id is 1000 + the id of the book
        routes.put("v1/user.follow_author", r -> {
            User u = r.user();
            int author = r.intParam("author_user_id", 0);
            if (catalog.book(author - 1000) == null) throw new ApiError(404, 404, "no such author");
            if (r.intParam("status", 1) == 1) u.followedAuthors.add(author);
            else u.followedAuthors.remove(author);
            return ok(r.intParam("status", 1) == 1 ? "followed" : "unfollowed");
        });
        routes.put("v1/user.setUserLang", r -> {
            String lang = r.param("lang");
            if (lang == null || lang.isBlank()) throw new ApiError(400, 4007, "empty language");
            r.user().lang = lang;
            return ok("saved");
        });
        routes.put("v1/user.block", r -> {
            int other = r.intParam("block_user_id", 0);
            if (other == 0 || other == r.user().id) throw new ApiError(400, 4008, "no such user to block");
            comments.blocked.computeIfAbsent(r.user().id, k -> new java.util.LinkedHashSet<>()).add(other);
            return ok("blocked");
        });
        // the push token of the account's device (the app uploads it once signed in): pushes go to the last one
        routes.put("v1/firebase.upload_id", r -> {
            r.user().pushId = java.util.Objects.toString(r.param("push_id"), "");
            return ok("saved");
        });
        routes.put("v1/cfg/appCommon", r -> Json.obj("cfg", Json.obj("guessYouLikeType", 1, "autoTurnPageNum", 3,
                "adsMove", 0, "forcedAds", List.of(), "pr3Open", 0)));
        routes.put("v1/version.system_switch", r -> Json.obj(
                "welfare_center", Json.obj("is_open", true, "deep_link", "fentalix://navigator/lottery"),
                "similar_book_pupop", Json.obj("is_open", true, "deep_link", ""),
                "ads_tips_popup", Json.obj("is_open", true, "deep_link", "")));
        // a warning from the system to the user (ActOperationModel): the server keeps none, so an empty operation
        routes.put("v1/system.warn", r -> Json.obj());
        // operational pop-ups by page and scene: the Me page's check-in campaign, this month, shown once
        routes.put("v1/user_action.pop_list", r -> {
            Map<String, Object> checkIn = operations().get(0);
            return Json.obj("id", 1, "data", Json.obj("mine", Json.obj("runtime", false,
                    "actions", Json.obj("enter", checkIn))));
        });
        // a page's operation banners by its number (18 the library, 19 the Me page, 23 the payment page): the
        // operations that run on that page (ActOperationListModel)
        routes.put("v1/popup.adsense", r -> {
            int position = r.intParam("pop_position", 0);
            String page = Map.of(18, "bookshelf", 19, "mine", 23, "payment").get(position);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : operations()) {
                if (!o.get("pop_position").equals(page)) continue;
                list.add(Json.obj("id", o.get("id"), "title", o.get("title"), "desc", o.get("desc"), "url", o.get("action"),
                        "group_id", Integer.parseInt((String) o.get("group_id")), "start_time", o.get("start_time"),
                        "end_time", o.get("end_time"), "pop_position", position, "image", "", "type", 1, "event_id", o.get("event_id")));
            }
            return Json.obj("list", list, "total", list.size());
        });
        // the latest release of the app: an update is offered to builds with a lower version code
        routes.put("v1/version.update_tips", r -> Json.obj("version", "1.0", "version_code", 1, "title", "Fentalix 1.0",
                "content", "Faster chapter loading and bug fixes.", "site_name", "Google Play",
                "download_url", "https://play.google.com/store/apps/details?id=com.fentalix.app",
                "forced_update", 0, "update_version", 0));
        routes.put("v1/user.get_config_prefer", r -> {
            User u = r.user();
            return Json.obj("user_gender", u.gender, "is_system_notify", u.systemNotify,
                    "is_update_notify", u.updateNotify, "already_sync", u.gender.isEmpty() ? "0" : "1");
        });
        routes.put("v1/user.config_prefer_save", r -> {
            User u = r.user();
            if (r.param("user_gender") != null) u.gender = r.param("user_gender");
            if (r.param("is_system_notify") != null) u.systemNotify = r.param("is_system_notify");
            if (r.param("is_update_notify") != null) u.updateNotify = r.param("is_update_notify");
            return ok("saved");
        });

        routes.put("v1/user.read_prefer_list", r -> {
            User u = r.user();
            List<Integer> sections = Json.ints(r.body.get("section_ids"));
            List<Object> list = new ArrayList<>();
            for (String name : catalog.genres(sections.size() == 1 ? sections.get(0) : 0)) {
                int id = catalog.genreId(name);
                list.add(Json.obj("class_id", id, "class_name", name, "is_checked", u.readPrefers.contains(id) ? 1 : 0));
            }
            return Json.obj("list", list);
        });
        routes.put("v1/user.read_prefer_save", r -> {
            User u = r.user();
            u.readPrefers.clear();
            u.readPrefers.addAll(Json.ints(r.body.get("class_ids")));
            return ok("saved");
        });

        // discover
        routes.put("v1/index.channelList", r -> {
            List<Object> list = new ArrayList<>();
            catalog.channels.forEach((id, name) -> list.add(Json.obj("channel_id", id, "name", name)));
            return Json.obj("channels", list);
        });
        Route index = r -> {
            int section = r.intParam("section", 0);
            List<Object> shelves = new ArrayList<>();
            shelves.add(Catalog.shelfOfBooks(1, "hot", "Popular now", 1, catalog.ranking("popular", section)));
            shelves.add(Catalog.shelfOfBooks(2, "new", "New arrivals", 2, catalog.ranking("new", section)));
            for (Map.Entry<Integer, String> c : catalog.channels.entrySet()) {
                List<Book> books = catalog.channel(c.getKey(), section);
                if (!books.isEmpty()) shelves.add(Catalog.shelfOfBooks(10 + c.getKey(), "channel", c.getValue(), 3, books));
            }
            return shelves;
        };
        routes.put("v1/recommend.index", index);
        routes.put("v1/recommend.index2", index);
        routes.put("v1/channel.index", r -> {
            int id = r.intParam("channel_id", 0);
            String name = catalog.channels.getOrDefault(id, "Recommended");
            return Json.obj("title", name, "data", List.of(Catalog.shelfOfBooks(10 + id, "channel", name, 3,
                    catalog.channel(id, r.intParam("section", 0)))));
        });
        routes.put("v1/recommend.get_more", r -> Catalog.shelfOfBooks(r.intParam("tj_id", 1), "more", "More", 1,
                shelfBooks(r.intParam("tj_id", 1), r.intParam("section", 0))));
        // a sub-recommendation page (SubRecommendModel): the shelf of that id (as get_more) under the shelf's title
        routes.put("v1/item_recommend.index", r -> {
            int id = r.intParam("id", 1);
            String title = id == 2 ? "New arrivals" : id > 10 ? catalog.channels.getOrDefault(id - 10, "Recommended") : "Popular now";
            return Json.obj("title", title, "data", List.of(Catalog.shelfOfBooks(id, "more", title, 1, shelfBooks(id, r.intParam("section", 0)))));
        });
        routes.put("v1/recommend.get", r -> {
            // one recommendation of a page (app_page: the library's pop-up or empty shelf): the most read books of
            // the section that are not on the account's shelf, num of them (6 without num)
            Set<Integer> shelf = r.user().shelfBookIds();
            List<Book> books = new ArrayList<>();
            for (Book b : catalog.ranking("popular", r.intParam("section", 0))) {
                if (!shelf.contains(b.id) && books.size() < r.intParam("num", 6)) books.add(b);
            }
            return Json.obj("name", "Picked for you", "data", Catalog.bookList(books), "type", 1, "limit_time", 0, "pos_id", 1);
        });
        // the splash screen's campaign (SplashModel) while it runs, its picture served here; else an empty one
        routes.put("v1/recommend.splash", r -> {
            long now = System.currentTimeMillis() / 1000;
            if ((long) catalog.splash.get("start_time") > now || now >= (long) catalog.splash.get("end_time")) return Json.obj();
            Map<String, Object> splash = new LinkedHashMap<>(catalog.splash);
            splash.put("image", "http://127.0.0.1:" + port() + "/" + splash.get("image"));
            return splash;
        });
        routes.put("v1/recommend.discoun_book", r -> {
            // A discount zone: the completed books on sale until midnight; next_id pages on (an empty page ends it).
            List<Book> sale = new ArrayList<>();
            for (Book b : catalog.books.values()) {
                if (b.status == 2) sale.add(b);
            }
            int from = Math.min(r.intParam("next_id", 0), sale.size());
            int to = Math.min(sale.size(), from + Math.max(1, r.intParam("limit", 10)));
            Map<String, Object> zone = Catalog.shelfOfBooks(r.intParam("id", 0), "discount", "Completed stories on sale", 4,
                    sale.subList(from, to));
            zone.put("next_id", to);
            zone.put("discount_time", java.time.Duration.between(java.time.LocalDateTime.now(),
                    LocalDate.now().plusDays(1).atStartOfDay()).getSeconds());
            return zone;
        });
        // the end of a book's voucher offer: vouchers worth three chapters of the next book of its section (none if
        // the section has no other book)
        routes.put("v1/event.bookLastPageGetPremiumActivity", r -> {
            Book b = book(r);
            Book next = null;
            for (Book o : catalog.books.values()) {
                if (next == null && o != b && o.section == b.section) next = o;
            }
            Map<String, Object> coupon = next == null ? Json.obj() : Json.obj("book", Json.obj("book_id", next.id,
                    "book_name", next.name, "book_cover", "", "book_intro", next.intro, "book_score", next.score()),
                    "event", Json.obj("event_id", 1000 + next.id, "type", 1, "status", 0, "amount", 3 * Catalog.CHAPTER_PRICE));
            return Json.obj("book_id", b.id, "dedicated_premium", next == null ? 0 : 3 * Catalog.CHAPTER_PRICE,
                    "expiry_time", System.currentTimeMillis() / 1000 + 7L * 24 * 3600, "desc", "", "coupon", coupon);
        });
        // the end page's coupon (event 1000 + the coupon's book, as above): its vouchers go to the account once
        routes.put("v1/event.getBookLastPageGetPremiumPrize", r -> {
            User u = r.user();
            Book b = catalog.book(r.intParam("prize_id", 0));
            if (b == null || r.intParam("event_id", 0) != 1000 + b.id) throw new ApiError(404, 404, "no such coupon");
            if (!u.claimedCoupons.add(b.id)) throw new ApiError(400, 4010, "coupon already claimed");
            u.grant("End page coupon", 3 * Catalog.CHAPTER_PRICE);
            return ok("claimed");
        });
        // the end of a book: the offset-th other book of its section, with its first chapter_limit chapters to read on
        routes.put("v1/recommend.get_with_content", r -> {
            Book b = book(r);
            List<Book> others = new ArrayList<>();
            for (Book o : catalog.books.values()) {
                if (o != b && o.section == b.section) others.add(o);
            }
            int offset = r.intParam("offset", 0);
            if (offset >= others.size()) throw new ApiError(404, 404, "no more books");
            Book o = others.get(offset);
            List<Object> chapters = new ArrayList<>();
            for (Chapter c : o.chapters.subList(0, Math.min(o.chapters.size(), Math.max(1, r.intParam("chapter_limit", 1))))) {
                chapters.add(Json.obj("id", c.id, "title", c.title, "content", Catalog.encodeContent(c)));
            }
            Map<String, Object> m = Catalog.bookJson(o);
            m.put("intro", o.intro);
            m.put("short_intro", o.intro);
            m.put("word_count", o.words());
            m.put("chapter_count", o.chapters.size());
            m.put("author_name", o.author);
            m.put("chapters", chapters);
            return m;
        });
        routes.put("v1/banner.indexV2", r -> {
            // a page's banners: the events running now, each opening its route
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> e : catalog.runningEvents()) {
                banners.add(Json.obj("id", e.get("event_id"), "title", e.get("event_name"), "image", e.get("img"),
                        "url", e.get("url"), "type", 1, "sort", banners.size(), "value", String.valueOf(e.get("event_id"))));
            }
            return banners;
        });
        routes.put("v1/charge.task_list", r -> {
            // the event centre: the events running now, next_id pages on (past the last, an empty list: no more)
            List<Map<String, Object>> running = catalog.runningEvents();
            int from = Math.min(r.intParam("next_id", 0), running.size());
            int to = Math.min(running.size(), from + Math.max(1, r.intParam("limit", 10)));
            return Json.obj("data", running.subList(from, to), "next_id", to);
        });
        routes.put("v1/index.guessyoulike", r -> page(Catalog.bookList(catalog.ranking("votes", r.intParam("section", 0))),
                r.intParam("offset", 0), r.intParam("limit", 0)));
        routes.put("v1/index.updateBookList", r -> {
            // a channel's books, the latest first, a page at a time
            List<Book> books = catalog.channel(r.intParam("channel_id", 0), r.intParam("section", 0));
            books.sort((x, y) -> Long.compare(y.created, x.created));
            return Json.obj("title", "Just updated", "list", page(Catalog.bookList(books), r.intParam("offset", 0), r.intParam("limit", 0)));
        });
        routes.put("v1/bookRank.list", r -> rankTabs());
        routes.put("v1/bookRank2.list", r -> rankTabs());
        Route rankBooks = r -> {
            String rank = r.param("rank_id") == null ? "popular" : rankKey(r.param("rank_id"));
            if (!catalog.ranks.containsKey(rank)) throw new ApiError(404, 404, "no such ranking");
            int limit = r.intParam("limit", 20);
            int page = Math.max(1, r.intParam("page", 1));
            List<Object> all = Catalog.bookList(catalog.ranking(rank, r.intParam("section", 0)));
            return Json.obj("rank_id", rank, "title", catalog.ranks.get(rank), "total", all.size(),
                    "page", page, "data", page(all, (page - 1) * limit, limit));
        };
        routes.put("v1/bookRank.book_list", rankBooks);
        routes.put("v1/bookRank2.book_list", rankBooks);
        routes.put("v1/search.multi", r -> {
            String sections = r.param("section");
            int status = r.intParam("status", 0);
            List<Book> books = new ArrayList<>();
            for (Book b : filtered(r, catalog.search(r.param("keyword"), sections == null || sections.contains(",") ? 0 : r.intParam("section", 0)))) {
                if (status == 0 || b.status == status) books.add(b);
            }
            if (r.intParam("order", 0) == 2) books.sort((x, y) -> Long.compare(y.created, x.created));
            List<Object> all = Catalog.bookList(books);
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            // next_offset -1: asked past the last book.
            return Json.obj("data", page(all, offset, limit), "total", all.size(),
                    "next_offset", offset < all.size() ? Math.min(all.size(), offset + limit) : -1);
        });
        routes.put("v1/search.filters", r -> {
            Map<String, Integer> tags = new LinkedHashMap<>();
            List<Book> books = filtered(r, catalog.section(0));
            for (Book b : books) {
                for (String t : b.tags.split(",")) tags.merge(t, 1, Integer::sum);
            }
            List<Object> tagList = new ArrayList<>();
            tags.forEach((t, n) -> tagList.add(Json.obj("tag_name", t, "book_num", n)));
            return Json.obj("book_tags", tagList,
                    "book_status", List.of(Json.obj("status", 1, "status_name", "Ongoing"),
                            Json.obj("status", 2, "status_name", "Completed")),
                    "book_filter", List.of(Json.obj("id", 1, "code", "popular", "name", "Popular"), Json.obj("id", 2, "code", "new", "name", "Newest")),
                    "is_vip_book", new ArrayList<>());
        });
        routes.put("v1/hotsearch.words", r -> {
            List<Object> words = new ArrayList<>();
            for (Book b : catalog.ranking("popular", 0)) words.add(b.name);
            return Json.obj("words", words);
        });
        routes.put("v1/hotsearch.book", r -> Json.obj("pos_id", 3, "title", catalog.ranks.get("votes"),
                "books", Catalog.bookList(catalog.ranking("votes", r.intParam("section", 0)))));
        routes.put("v1/search.book_name", r -> {
            List<Object> all = Catalog.bookList(catalog.search(r.param("book_name"), r.intParam("section", 0)));
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            return Json.obj("data", page(all, offset, limit), "total", all.size(),
                    "next_offset", Math.min(all.size(), offset + limit));
        });

        // genres and same-author lists
        routes.put("v1/recommend.tag_group_list", r -> {
            List<Object> groups = new ArrayList<>();
            for (int section : new int[] {1, 2}) {
                if (r.intParam("section", 0) != 0 && r.intParam("section", 0) != section) continue;
                List<Object> items = new ArrayList<>();
                for (String name : catalog.genres(section)) items.add(Json.obj("id", catalog.genreId(name), "name", name, "icon", "", "type", 1));
                groups.add(Json.obj("name", section == 1 ? "For him" : "For her", "items", items));
            }
            return Json.obj("list", groups);
        });
        routes.put("v1/book.classlist", r -> {
            List<Object> out = new ArrayList<>();
            List<String> names = catalog.genres(r.intParam("section_id", 0));
            for (String name : names) out.add(Json.obj("class_id", catalog.genreId(name), "class_name", name));
            return out;
        });
        routes.put("v1/book.list", r -> {
            int classId = r.intParam("target_class_id", 0);
            int status = r.intParam("status", 0);
            List<Book> books = new ArrayList<>();
            for (Book b : catalog.section(r.intParam("section_id", 0))) {
                if ((classId == 0 || catalog.genreId(b.className) == classId) && (status == 0 || b.status == status)) books.add(b);
            }
            if (r.intParam("order", 0) == 2) books.sort((x, y) -> Long.compare(y.created, x.created));
            List<Object> all = Catalog.bookList(books);
            int offset = r.intParam("offset", 0), limit = r.intParam("limit", 20);
            return Json.obj("data", page(all, offset, limit), "total", all.size(),
                    "next_offset", Math.min(all.size(), offset + limit));
        });
        // personalized list: the section's books less what the reader blocked (a book, its tags or its genre)
        routes.put("v1/pr2/v2/book/getList", r -> {
            Set<String> blocked = r.user == null ? Set.of() : r.user.personalBlocks;
            List<Integer> classes = Json.ints(r.param("subclass_ids"));
            int status = r.intParam("book_status", 0);
            List<Book> books = new ArrayList<>();
            for (Book b : catalog.section(r.intParam("section", 0))) {
                boolean hidden = blocked.contains("book:" + b.id) || blocked.contains("class:" + catalog.genreId(b.className));
                for (String t : b.tags.split(",")) hidden |= blocked.contains("tag:" + t);
                if (!hidden && (classes.isEmpty() || classes.contains(catalog.genreId(b.className))) && (status == 0 || b.status == status)) books.add(b);
            }
            String sort = String.valueOf(r.param("sort_type"));
            if (sort.equals("book_create_time")) books.sort((x, y) -> Long.compare(y.created, x.created));
            else if (sort.equals("read_chapter_pv")) books.sort((x, y) -> y.reads - x.reads);
            else if (sort.equals("book_words")) books.sort((x, y) -> y.words() - x.words());
            // the cursor is the last book of the page before: this page starts after it
            int from = 0, last = r.intParam("last_book_id", 0), limit = r.intParam("limit", 10);
            for (int i = 0; i < books.size(); i++) if (books.get(i).id == last) from = i + 1;
            List<Object> list = new ArrayList<>();
            for (Book b : books.subList(Math.min(from, books.size()), Math.min(books.size(), from + Math.max(limit, 1)))) {
                last = b.id;
                list.add(Json.obj("book_id", b.id, "book_name", b.name, "book_cover", Catalog.cover(b),
                        "chapter1_content", b.chapters.get(0).text, "book_status", b.status, "subclass_name", b.className,
                        "book_tags", b.tags, "book_intro", b.intro, "total_pv", String.valueOf(b.reads),
                        "source_total_pv", b.reads, "subclass_id", catalog.genreId(b.className)));
            }
            return Json.obj("data", Json.obj("last_book_id", last, "book_list", list));
        });
        routes.put("v1/pr2/v2/book/opt", r -> {
            Set<String> blocked = r.user().personalBlocks;
            blocked.add("book:" + r.intParam("book_id", 0));
            for (Object tag : r.body.get("remove_tag_list") instanceof List ? (List<?>) r.body.get("remove_tag_list") : List.of()) blocked.add("tag:" + tag);
            if (r.intParam("remove_subclass_id", 0) != 0) blocked.add("class:" + r.intParam("remove_subclass_id", 0));
            return ok("blocked");
        });
        routes.put("v1/search.same_author", r -> {
            Book b = book(r);
            List<Book> same = new ArrayList<>();
            for (Book o : catalog.books.values()) {
                if (o.author.equals(b.author) && (o != b || r.intParam("is_get_current_book", 0) == 1)) same.add(o);
            }
            return Catalog.bookList(same);
        });

        // book page
        routes.put("v1/book.show", r -> Catalog.bookJson(book(r)));
        // the book's extension: its votes (the month tickets book.vote counts) and gifts; the server runs no new-book
        // offer (is_new_book false, as the unlock tips say)
        routes.put("v1/book.extention", r -> {
            Book b = book(r);
            return Json.obj("is_new_book", false, "new_book_limit_time", 0, "vote_number", b.votes,
                    "fuzzy_vote_number", String.valueOf(b.votes), "reward_num", b.gifts.size(),
                    "fuzzy_reward_num", String.valueOf(b.gifts.size()), "book_month_ticket", String.valueOf(b.votes));
        });
        // the books recommended with a book (its page, its end): the most read others of its section, limit of them
        routes.put("v1/book.end_recommend", r -> {
            Book b = book(r);
            List<Book> others = new ArrayList<>();
            for (Book o : catalog.ranking("popular", b.section)) {
                if (o != b && others.size() < r.intParam("limit", 8)) others.add(o);
            }
            return Json.obj("list", Catalog.bookList(others), "pos_id", b.id);
        });
        // the reader's similar books: the most read others that share a word of the book's genre or one of its tags,
        // none of them in the account's reading log, limit of them
        routes.put("v1/book.similar_hot_unread", r -> {
            Book b = book(r);
            Set<Integer> read = r.user == null ? Set.of() : r.user.readLog.keySet();
            List<String> marks = List.of((b.className + "," + b.tags).toLowerCase().split("[ ,]+"));
            List<Book> similar = new ArrayList<>();
            for (Book o : catalog.ranking("popular", 0)) {
                boolean shares = false;
                for (String m : (o.className + "," + o.tags).toLowerCase().split("[ ,]+")) shares |= marks.contains(m);
                if (o != b && shares && !read.contains(o.id)) similar.add(o);
            }
            return Json.obj("id", b.id, "name", "similar", "title", "Like " + b.name,
                    "data", page(Catalog.bookList(similar), 0, r.intParam("limit", 0)));
        });
        // the book's limited-time free offer: the server runs none, so no book is free for a time
        routes.put("v1/book.free_info", r -> {
            book(r);
            return Json.obj("free_status", 0, "end_time", 0, "remain_time", 0, "prompt", "");
        });
        // the book's chapters that the user holds free for a time: the server grants no such reservations
        routes.put("v1/book/userFreeChapters", r -> {
            book(r);
            return Json.obj("data", new ArrayList<>(), "total", 0);
        });
        routes.put("v1/book.batch", r -> {
            List<Object> out = new ArrayList<>();
            for (int id : bookIds(r)) {
                if (catalog.book(id) != null) out.add(Catalog.bookJson(catalog.book(id)));
            }
            return out;
        });
        routes.put("v1/chapter.ordered", r -> {
            Book b = book(r);
            List<Integer> ids = new ArrayList<>();
            if (r.user != null) {
                for (Chapter c : b.chapters) {
                    if (r.user.unlocked.contains(c.id)) ids.add(c.id);
                }
            }
            return Json.obj("book_id", b.id, "auto_subscribe", 0, "whole_subscribe", 0, "subscribe_chapter_ids", ids);
        });
        // the unlock page's price of one chapter: its own price, with no discount and no dedicated premium (none is kept)
        routes.put("v1/chapter.subscribe_tips2", r -> {
            Chapter c = book(r).chapter(r.intParam("chapter_id", 0));
            if (c == null) throw new ApiError(404, 404, "no such chapter");
            return Json.obj("chapter_id", c.id, "chapter_title", c.title, "chapter_price", c.price, "chapter_content", "",
                    "read_tips", "", "cost_type", 1, "is_new_book", false, "original_price", c.price, "if_discount_price", 0,
                    "dedicated_premium", 0, "discount", 1, "discount_relief", "");
        });
        // unlock the chapters chapter_id of book_id: each paid one the user has not unlocked is paid as chapter2's
        // auto_subscribe pays it (vouchers if they cover it, else coins); all or none, "insufficient balance" if not
        routes.put("v1/chapter.batch2", r -> {
            Book b = book(r);
            List<Chapter> chapters = new ArrayList<>();
            for (int id : Json.ints(r.body.get("chapter_id"))) {
                Chapter c = b.chapter(id);
                if (c == null) throw new ApiError(404, 404, "no such chapter");
                chapters.add(c);
            }
            return unlock(r.user(), b, chapters);
        });
        // the same for chapter_num chapters from begin_chapter_id (else the first chapter); -1: all the rest
        routes.put("v1/chapter.batch3", r -> {
            Book b = book(r);
            Chapter begin = b.chapter(r.intParam("begin_chapter_id", 0));
            List<Chapter> rest = b.chapters.subList(begin == null ? 0 : b.chapters.indexOf(begin), b.chapters.size());
            int n = r.intParam("chapter_num", -1);
            return unlock(r.user(), b, n < 0 ? rest : rest.subList(0, Math.min(n, rest.size())));
        });
        // the batches a book downloads in, from begin_chapter_id (else the first chapter): all the rest first, then the
        // next 5, 10, 20, 50; count and price are those of the batch's paid chapters that the user has not unlocked
        routes.put("v1/chapter.download_batch_list", r -> {
            Book b = book(r);
            Chapter begin = b.chapter(r.intParam("begin_chapter_id", 0));
            List<Chapter> rest = b.chapters.subList(begin == null ? 0 : b.chapters.indexOf(begin), b.chapters.size());
            List<Object> data = new ArrayList<>();
            for (int n : new int[] {-1, 5, 10, 20, 50}) {
                if (n >= rest.size()) break;
                List<Chapter> batch = n < 0 ? rest : rest.subList(0, n);
                int count = 0;
                int price = 0;
                for (Chapter c : batch) {
                    if (c.vip == 1 && (r.user == null || !r.user.unlocked.contains(c.id))) {
                        count++;
                        price += c.price;
                    }
                }
                Chapter last = batch.get(batch.size() - 1);
                data.add(Json.obj("chapter_num", n, "chapter_id", last.id, "chapter_title", last.title,
                        "chapter_code_desc", batch.get(0).code + "-" + last.code, "count", count, "discount", 1,
                        "discount_relief", "", "if_discount_price", 0, "origin_price", price, "real_price", price,
                        "discount_desc", ""));
            }
            return Json.obj("data", data, "whole_subscribe", 0, "dedicated_premium", 0, "default_selected_number", 0);
        });
        // the chapters asked for (chapter_id) that the account may read, with their text
        routes.put("v1/chapter.download_batch", r -> {
            Book b = book(r);
            List<Object> list = new ArrayList<>();
            for (int id : Json.ints(r.body.get("chapter_id"))) {
                Chapter c = b.chapter(id);
                if (c != null && (c.vip == 0 || r.user != null && r.user.unlocked.contains(c.id))) list.add(Catalog.chapterJson(b, c, true, false));
            }
            return list;
        });
        routes.put("v1/cfg/chapter", r -> Json.obj("cfg", Json.obj("ad_page_num", 0, "ad_page", Json.obj(), "ad_unlock", Json.obj(), "showScore", true)));
        routes.put("v1/book.vote", r -> {
            r.user();
            book(r).votes += Math.max(1, r.intParam("vote_num", 1));
            return ok("voted");
        });
        // gifts: a reader gives the book a gift for its price (vouchers first, then coins); the book's fans are its givers
        routes.put("v1/book.reward2", r -> {
            User u = r.user();
            Book b = book(r);
            Object[] prize = Catalog.PRIZES.get(r.intParam("prize_id", 0));
            if (prize == null) throw new ApiError(404, 404, "no such gift");
            int price = (Integer) prize[1];
            if (u.premium + u.coin < price) throw new ApiError(400, 4041, "not enough coins for " + prize[0]);
            int vouchers = Math.min(u.premium, price);
            u.premium -= vouchers;
            u.coin -= price - vouchers;
            b.gifts.add(Json.obj("user_id", u.id, "name", u.nick, "avatar_url", u.avatar, "prize_desc", prize[0],
                    "num", price, "cost_time", System.currentTimeMillis() / 1000));
            return ok("sent " + prize[0]);
        });
        routes.put("v1/reward.history", r -> {
            List<Object> list = new ArrayList<>(book(r).gifts);
            java.util.Collections.reverse(list);
            return page(list, r.intParam("offset", 0), r.intParam("limit", 0));
        });
        routes.put("v1/reward.ranking", r -> {
            Book b = book(r);
            return Json.obj("list", page(fans(b), 0, r.intParam("limit", 0)), "reward_num", b.gifts.size(),
                    "fuzzy_reward_num", String.valueOf(b.gifts.size()));
        });
        routes.put("v1/reward.reward_rank", r -> {
            Book b = book(r);
            return Json.obj("list", page(fans(b), 0, 3), "reward_num", b.gifts.size(),
                    "fuzzy_reward_num", String.valueOf(b.gifts.size()));
        });
        // reports: the ways to report the book (each opens its form), and a report of its content with a reason
        routes.put("v1/report.tortBookUrl", r -> {
            Book b = book(r);
            String form = "https://h5.reader.example/v1/h5/common/tortReport.html?book_id=" + b.id + "&type=";
            return List.of(Json.obj("title", "Copyright infringement", "intro", "This book copies a work whose rights you hold.",
                    "type", "copyright", "url", form + "copyright"),
                    Json.obj("title", "Portrait or privacy", "intro", "This book uses your name, image or private details.",
                    "type", "privacy", "url", form + "privacy"));
        });
        routes.put("v1/report.book_content", r -> {
            User u = r.user();
            Book b = book(r);
            String reason = r.param("type");
            if (reason == null || reason.isBlank()) throw new ApiError(400, 4042, "choose a reason for the report");
            b.reports.add(Json.obj("user_id", u.id, "chapter_id", r.intParam("chapter_id", 0), "type", reason,
                    "report_time", System.currentTimeMillis() / 1000));
            return ok("Thank you, your report on " + b.name + " was received");
        });
        routes.put("v1/chaseUpdate.addBook", r -> {
            r.user().followed.add(book(r).id);
            return ok("followed");
        });
        // the book's last page: its author (user_id as book.show gives it) and whether the reader follows the author
        routes.put("v1/book.getBookInfoByBookLastPage", r -> {
            Book b = book(r);
            return Json.obj("code", 200, "data", Json.obj("user_id", 1000 + b.id, "book_id", b.id, "is_original_book", 1,
                    "follow_status", r.user != null && r.user.followedAuthors.contains(1000 + b.id) ? 1 : 0), "desc", "ok");
        });

        // comments on a book (chapter_id that is none of the book's chapters: its reviews), a chapter or a paragraph
        routes.put("v1/comment.list", r -> {
            Book b = book(r);
            int viewer = r.user == null ? 0 : r.user.id;
            int chapter = b.chapter(r.intParam("chapter_id", 0)) == null ? 0 : r.intParam("chapter_id", 0);
            Integer paragraph = r.param("what_paragraph") == null ? null : r.intParam("what_paragraph", 0);
            Integer type = r.param("comment_type") == null ? null : r.intParam("comment_type", 0);
            List<Comments.Comment> list = comments.list(b.id, chapter, paragraph, type, r.intParam("sort_type", 0), viewer);
            int page = r.intParam("page", 0), limit = r.intParam("limit", 20);
            List<Object> data = new ArrayList<>();
            for (Object c : page(list, page * limit, limit)) data.add(comments.json((Comments.Comment) c, viewer));
            return Json.obj("data", data, "total", list.size(), "next_offset", (page + 1) * limit < list.size() ? page + 1 : -1,
                    "all_total", list.size());
        });
        // how many comments each paragraph of a chapter has (paragraph index to count)
        routes.put("v1/comment.whatParagraph", r -> {
            int viewer = r.user == null ? 0 : r.user.id;
            Map<String, Object> counts = new LinkedHashMap<>();
            for (Comments.Comment c : comments.list(r.intParam("comment_target", 0), r.intParam("chapter_id", 0), null, null, 0, viewer)) {
                if (c.paragraph > 0) counts.merge(String.valueOf(c.paragraph), 1, (a, b) -> (Integer) a + (Integer) b);
            }
            return counts;
        });
        routes.put("v1/comment.reply_list", r -> {
            Comments.Comment parent = comments.get(r.intParam("parent_id", 0));
            if (parent == null) throw new ApiError(404, 404, "no such comment");
            int viewer = r.user == null ? 0 : r.user.id;
            List<Comments.Comment> replies = comments.replies(parent, viewer);
            // sort_type 1: the most voted first (ties oldest first); else the newest first
            replies.sort(r.intParam("sort_type", 1) == 1 ? java.util.Comparator.comparingInt(c -> -c.votes.size())
                    : java.util.Comparator.<Comments.Comment>comparingLong(c -> -c.time).thenComparingInt(c -> -c.id));
            int page = r.intParam("page", 0), limit = Math.max(1, r.intParam("limit", 20));
            List<Object> data = new ArrayList<>();
            for (Object c : page(replies, page * limit, limit)) data.add(comments.json((Comments.Comment) c, viewer));
            // the app (ResultMapper 10) reads current_page as the count of replies, page_size as the next page (-1 after
            // the last) and total_page as the count with replies
            return Json.obj("data", data, "current_page", replies.size(), "page_size", (page + 1) * limit < replies.size() ? page + 1 : -1,
                    "total_page", replies.size(), "top_comment", comments.json(parent, viewer));
        });
        routes.put("v1/comment.save", r -> {
            User u = r.user();
            String content = r.param("comment_content");
            if (content == null || content.isBlank()) throw new ApiError(400, 4009, "empty comment");
            Comments.Comment parent = comments.get(r.intParam("parent_id", 0));
            Book b = catalog.book(parent != null ? parent.bookId : r.intParam("comment_target", 0));
            if (b == null) throw new ApiError(404, 404, "no such book");
            int chapter = parent != null ? parent.chapterId : b.chapter(r.intParam("chapter_id", 0)) == null ? 0 : r.intParam("chapter_id", 0);
            Comments.Comment c = comments.add(b.id, chapter, parent != null ? parent.paragraph : r.intParam("what_paragraph", 0),
                    parent != null ? parent.type : r.intParam("comment_type", 1), parent == null ? 0 : parent.id,
                    parent == null ? 0 : r.intParam("reply_user_id", parent.userId), u.id, u.nick, content.trim(),
                    System.currentTimeMillis() / 1000);
            return Json.obj("code", 200, "desc", "posted", "data", Json.obj("comment_id", c.id));
        });
        routes.put("v1/comment.vote", r -> {
            Comments.Comment c = comments.get(r.intParam("comment_id", 0));
            if (c == null) throw new ApiError(404, 404, "no such comment");
            if ("cancel".equals(r.param("action"))) c.votes.remove(r.user().id);
            else c.votes.add(r.user().id);
            return ok("voted");
        });
        routes.put("v1/comment.delete", r -> {
            Comments.Comment c = comments.get(r.intParam("comment_id", 0));
            if (c == null) throw new ApiError(404, 404, "no such comment");
            if (c.userId != r.user().id) throw new ApiError(403, 4010, "not your comment");
            comments.delete(c);
            return ok("deleted");
        });
        // a complaint about a comment (complaint_type 1000-1002, or 100 for another reason); a second complaint of the
        // reader about it for the same reason changes nothing (data.status 0)
        routes.put("v1/comment.complaint_save", r -> {
            Comments.Comment c = comments.get(r.intParam("comment_id", 0));
            if (c == null) throw new ApiError(404, 404, "no such comment");
            int type = r.intParam("complaint_type", 0);
            if ((type < 1000 || type > 1002) && type != 100) throw new ApiError(400, 4012, "unknown complaint type");
            Map<String, Object> complaint = Json.obj("comment_id", c.id, "complaint_type", type, "user_id", r.user().id);
            boolean first = !comments.complaints.contains(complaint);
            if (first) comments.complaints.add(complaint);
            return Json.obj("code", 200, "desc", first ? "Thanks, we will look into it" : "You have reported this comment",
                    "data", Json.obj("status", first ? 1 : 0));
        });
        // a user's score of a book (score_target), and the book's score from all of them
        routes.put("v1/score.post", r -> {
            User u = r.user();
            Book b = catalog.book(r.intParam("score_target", 0));
            if (b == null) throw new ApiError(404, 404, "no such book");
            int score = r.intParam("story_development", 0);
            if (score < 1 || score > 5) throw new ApiError(400, 4011, "score out of range");
            // stars (1 to 5) count twice in the book's ten-point score
            Integer before = comments.scores.put(u.id + ":" + b.id, score);
            b.scoreSum += 2 * (score - (before == null ? 0 : before));
            if (before == null) b.scoreCount++;
            return ok("scored");
        });
        routes.put("v1/book.user_score", r -> {
            Integer score = r.user == null ? null : comments.scores.get(r.user.id + ":" + book(r).id);
            return Json.obj("is_show", score != null, "level", score == null ? 0 : score, "points", 0,
                    "score_info", Json.obj("translation_quality", 0, "story_development", score == null ? 0 : score, "story_theme", 0));
        });

        // the shelf
        routes.put("v1/bookshelf.pull", r -> {
            User u = r.user();
            Map<String, Object> out = Json.obj("is_first_pull", !u.shelfPulled, "list", shelfJson(u));
            u.shelfPulled = true;
            return out;
        });
        routes.put("v1/bookshelf.lists", r -> {
            List<Object> all = shelfJson(r.user());
            return Json.obj("is_first_pull", false, "list", page(all, r.intParam("offset", 0), r.intParam("limit", 0)));
        });
        routes.put("v1/bookshelf.sync", r -> {
            User u = r.user();
            List<Map<String, Object>> pushed = pushedShelf(r);
            for (Map<String, Object> e : pushed) {
                if (!(e.get("items") instanceof List) && (Json.ints(e.get("tid")).isEmpty()
                        || catalog.book(Json.ints(e.get("tid")).get(0)) == null)) {
                    throw new ApiError(400, 4007, "unknown book on the shelf: " + e.get("tid"));
                }
            }
            u.shelf = pushed;
            return shelfJson(u);
        });
        routes.put("v1/shelf.sync", routes.get("v1/bookshelf.sync"));
        routes.put("v1/bookshelf.save", r -> {
            User u = r.user();
            int tid = r.intParam("tid", 0);
            if (r.intParam("status", 1) == 0) {
                removeFromShelf(u, List.of(tid));
            } else {
                addToShelf(u, tid, r.param("top") == null ? null : r.intParam("top", 0), r.param("order"));
            }
            return ok("saved");
        });
        routes.put("v1/shelf.save", r -> {
            User u = r.user();
            List<Integer> ids = bookIds(r);
            if (ids.isEmpty()) throw new ApiError(400, 400, "book_id is required");
            for (int id : ids) addToShelf(u, id, null, null);
            return ok("saved");
        });
        Route delete = r -> {
            removeFromShelf(r.user(), bookIds(r));
            return ok("deleted");
        };
        routes.put("v1/shelf.delete", delete);
        routes.put("v1/bookshelf.batchDel", delete);
        routes.put("v1/bookshelf.checkExists", r -> {
            Set<Integer> on = r.user().shelfBookIds();
            List<String> in = new ArrayList<>(), out = new ArrayList<>();
            for (int id : bookIds(r)) (on.contains(id) ? in : out).add(String.valueOf(id));
            return Json.obj("exists", in, "not_exists", out);
        });
        routes.put("v1/bookshelf.gradeBook", r -> {
            // the books the shelf recommends (shown as shelf rows): the most read books of the section that are
            // neither on the account's shelf nor disliked by it, three at most, badged with their genre
            User u = r.user();
            Set<Integer> shelf = u.shelfBookIds();
            List<Object> data = new ArrayList<>();
            for (Book b : catalog.ranking("popular", r.intParam("section", 0))) {
                if (shelf.contains(b.id) || u.dislikedGradeBooks.contains(b.id) || data.size() == 3) continue;
                data.add(Json.obj("book_id", b.id, "book_name", b.name, "section_id", b.section, "book_cover", Catalog.cover(b),
                        "badge_text", b.className, "badge_color", "#FF6A3D", "group_id", 1));
            }
            return Json.obj("data", data);
        });
        routes.put("v1/bookshelf.gradeDislike", r -> {
            r.user().dislikedGradeBooks.add(book(r).id);
            return ok("disliked");
        });

        // reading log
        routes.put("v1/readlog.save", r -> {
            saveReadLog(r.user(), r.body);
            return ok("saved");
        });
        routes.put("v1/readlog.batchsave", r -> {
            User u = r.user();
            for (Map<String, Object> e : pushedShelf(r)) saveReadLog(u, e);
            // the app's history push sends each log as "bookId_chapterId_readTime"
            if (r.body.get("books") instanceof List) {
                for (Object o : (List<?>) r.body.get("books")) {
                    String[] log = String.valueOf(o).split("_");
                    if (log.length == 3) saveReadLog(u, Json.obj("book_id", log[0], "chapter_id", log[1], "readtime", log[2]));
                }
            }
            return ok("saved");
        });
        routes.put("v1/readlog.get", r -> {
            Map<String, Object> log = r.user().readLog.get(book(r).id);
            if (log == null) throw new ApiError(404, 404, "no reading log for this book");
            return log;
        });
        routes.put("v1/readlog.pull", r -> {
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> log : r.user().readLog.values()) {
                Book b = catalog.book(Json.ints(log.get("book_id")).get(0));
                Map<String, Object> m = Catalog.shelfBookJson(b);
                m.putAll(Json.obj("book_id", b.id, "book_name", b.name, "book_update", b.created,
                        "last_chapter_code", b.last().code));
                m.putAll(log);
                all.add(m);
            }
            int offset = r.intParam("next_offset", 0);
            int limit = r.intParam("limit", 20);
            return Json.obj("data", page(all, offset, limit), "total", all.size(),
                    "next_offset", Math.min(all.size(), offset + limit));
        });
        routes.put("v1/readlog.delete", r -> {
            r.user().readLog.keySet().removeAll(bookIds(r));
            return ok("deleted");
        });
        routes.put("v1/report.reading", r -> {
            // during: the seconds read today so far (the app sends the day's whole time, so a report sent twice counts once)
            User u = r.user();
            if (!u.readDay.equals(LocalDate.now())) {
                u.readDay = LocalDate.now();
                u.readSeconds = 0;
            }
            int before = u.readMinutesToday();
            u.readSeconds = Math.max(u.readSeconds, r.intParam("during", 0));
            // the reading tasks (1, 2) finished and not claimed; the notice shows when this report finished one
            List<Integer> finished = new ArrayList<>();
            boolean newly = false, open = false;
            for (Object[] t : Accounts.TASKS) {
                int id = (Integer) t[0], max = (Integer) t[3];
                if (id > 2) continue;
                if (u.readMinutesToday() < max) open = true;
                else if (!u.claimedTasks.contains(id)) {
                    finished.add(id);
                    newly |= before < max;
                }
            }
            return Json.obj("during", u.readSeconds, "minutes", u.readMinutesToday(), "next_interval", open ? 60 : 0,
                    "show_notice", newly, "message", newly ? "Reading task done: claim your vouchers" : "", "finish_ids", finished);
        });
        routes.put("v1/report.error_submit", r -> {
            // a web page's error report: its text and page, with a screenshot or none
            r.user();
            String content = r.param("content");
            if (content == null || content.isBlank()) throw new ApiError(400, 4012, "the report text is empty");
            if (r.param("page_url") == null) throw new ApiError(400, 4013, "no page given");
            return ok(r.files > 0 ? "Report sent with its screenshot" : "Report sent");
        });
        // the device's advertising id, analytics id and install channel (MessageModel), kept on the device with the
        // account it came from, if any
        routes.put("v1/report.app_id", r -> {
            Map<String, Object> d = accounts.device(r.device);
            for (String key : new String[] {"gaid", "oaid", "distinct_id", "from_channel"}) d.put(key, java.util.Objects.toString(r.param(key), ""));
            if (r.user != null) d.put("user_id", r.user.id);
            return ok("bound");
        });
        // an ad conversion of the device (attribution status, deep link arguments): each report is kept, in order
        routes.put("v1/report.ad_convert", r -> {
            Map<String, Object> report = new LinkedHashMap<>(r.body);
            if (r.user != null) report.put("user_id", r.user.id);
            report.put("report_time", System.currentTimeMillis() / 1000);
            accounts.adConverts(r.device).add(report);
            return ok("reported");
        });

        // rewards: check-in and welfare tasks
        routes.put("v1/user.sign", r -> {
            User u = r.user();
            if (u.checkedInToday()) throw new ApiError(400, 4002, "already checked in today");
            u.checkIns.add(LocalDate.now());
            int days = u.checkInStreak();
            int reward = Accounts.CHECK_IN_PREMIUM[(days - 1) % 7];
            u.grant("Check-in", reward);
            u.message("Check-in", "You checked in " + days + " day(s) in a row and got " + reward + " vouchers.");
            return Json.obj("premium", reward, "days", days, "balance", Accounts.balanceJson(u));
        });
        // the check-in that answers with books to read (the rewards page's check-in)
        routes.put("v1/sign.continued2", r -> {
            Map<String, Object> signed = castMap(routes.get("v1/user.sign").handle(r));
            List<Object> books = new ArrayList<>();
            for (Book b : catalog.ranking("popular", r.intParam("section", 0))) books.add(Catalog.bookJson(b));
            return Json.obj("premium", signed.get("premium"), "days", signed.get("days"), "books", books);
        });
        routes.put("v1/sign.continued_list", r -> {
            User u = r.user();
            boolean today = u.checkedInToday();
            int streak = u.checkInStreak();
            // days checked in of the current 7-day cycle, today included
            int done = today ? (streak - 1) % 7 + 1 : streak % 7;
            LocalDate first = LocalDate.now().minusDays(today ? done - 1 : done);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                int p = Accounts.CHECK_IN_PREMIUM[i];
                list.add(Json.obj("signed_day", i + 1, "premium", p, "final_premium", p, "status", i < done ? 1 : 0,
                        "icon_url", "", "isActivity", false, "date", first.plusDays(i).toString()));
            }
            int todaySlot = today ? done - 1 : done;
            return Json.obj("list", list, "background_url", "",
                    "today_premium", Accounts.CHECK_IN_PREMIUM[todaySlot % 7],
                    "tomorrow_premium", Accounts.CHECK_IN_PREMIUM[(todaySlot + 1) % 7],
                    "today_date", LocalDate.now().toString());
        });
        routes.put("v1/welfare.daily_new", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Object[] t : Accounts.TASKS) {
                int id = (Integer) t[0], max = (Integer) t[3];
                int progress = Math.min(max, u.taskProgress(id));
                int status = u.claimedTasks.contains(id) ? 2 : progress >= max ? 1 : 0;
                list.add(Json.obj("id", id, "task_name", t[1], "desc", t[1], "unit", "premium",
                        "reward_value", t[2], "status_code", status == 2 ? "already_received" : status == 1 ? "receive" : "hang_in_the_air", "max", max, "progress", progress,
                        "progress_unit", t[4], "action", t[5], "action_name", status == 1 ? "claim" : status == 2 ? "done" : "go",
                        "task_type", id <= 2 ? 1 : 2));
            }
            return Json.obj("welfare_list", list, "once_welfare_list", new ArrayList<>(),
                    "reuse_welfare_list", new ArrayList<>());
        });
        routes.put("v1/welfare.daily_new_reuse", routes.get("v1/welfare.daily_new"));
        routes.put("v1/welfare.receive", r -> {
            User u = r.user();
            // the app sends the task ids as a list ("id": [4])
            List<Integer> ids = Json.ints(r.query.containsKey("id") ? r.query.get("id") : r.body.get("id"));
            int id = ids.isEmpty() ? 0 : ids.get(0);
            for (Object[] t : Accounts.TASKS) {
                if ((Integer) t[0] != id) continue;
                if (u.claimedTasks.contains(id)) throw new ApiError(400, 4008, "reward already claimed");
                if (u.taskProgress(id) < (Integer) t[3]) throw new ApiError(400, 4009, "task not finished");
                u.claimedTasks.add(id);
                u.grant((String) t[1], (Integer) t[2]);
                return ok("received " + t[2] + " vouchers");
            }
            throw new ApiError(404, 404, "no such task");
        });
        routes.put("v1/welfare.receive_reuse", routes.get("v1/welfare.receive"));
        // the app reports a task done that only it sees (the share task, after a share): its reward is then claimed
        routes.put("v1/task.finish", r -> {
            User u = r.user();
            int id = r.intParam("id", 0);
            for (Object[] t : Accounts.TASKS) {
                if ((Integer) t[0] != id || "".equals(t[5])) continue;
                u.finishedTasks.add(id);
                return ok("task finished");
            }
            throw new ApiError(400, 4013, "no such task to finish");
        });

        // ad placements by page (advertis_type 2: the rewarded videos of the rewards page, reward in vouchers)
        Route adsList = r -> {
            Map<String, Object> list = new LinkedHashMap<>();
            for (int i = 1; i <= 3; i++) {
                String page = "h5_rewarded" + i, unit = "ca-app-pub-0000000000000000/" + i;
                list.put(page, Json.obj("advertis_id", unit, "platform", "admob", "advertis_page", page,
                        "advertis_page_title", "Watch a video", "reward", 10 * i, "show_num", 1, "origin_show_num", 1,
                        "version_id", 1, "id", i, "advertis_type", 2, "advertis_id_list", unit));
            }
            return Json.obj("update_time", System.currentTimeMillis() / 1000, "list", list);
        };
        routes.put("v1/ads.list_new", adsList);
        routes.put("v1/ads.unlogin_list_new", adsList);
        // offer walls by placement (position 10: the rewards page's list; type 1: shown), each opening its offerwall placement
        routes.put("v1/wz/points_tj/list", r -> Json.obj("position_list", List.of(Json.obj("position", 10,
                "point_walls", List.of(Json.obj("id", 1, "name", "Earn 50+ vouchers with offers", "icon", "", "type", 1, "link", "Offerwall"))))));

        // payments: orders stay unpaid; no billing answer reaches this server
        routes.put("v1/order.create", r -> {
            User u = r.user();
            String product = r.param("product_id");
            // the coins of a product are the digits of its id, e.g. "coins_500" gives 500
            String digits = product == null ? "" : product.replaceAll("\\D", "");
            int coins = digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(0, Math.min(6, digits.length())));
            if (coins <= 0) throw new ApiError(400, 4010, "unknown product: " + product);
            Map<String, Object> order = Json.obj("order_id", "SO" + u.id + "-" + (u.orders.size() + 1),
                    "product_id", product, "channel_code", String.valueOf(r.param("channel_code")),
                    "order_coin", coins, "order_premium", 0, "order_fee", coins / 100.0,
                    "order_create", System.currentTimeMillis() / 1000, "order_status", 0,
                    "order_status_desc", "unpaid", "expiry_time", System.currentTimeMillis() / 1000 + 1800,
                    "paypal_url", "");
            u.orders.add(order);
            return order;
        });
        routes.put("v1/user.premium", r -> {
            // vouchers are spent oldest grant first: what the account holds less than it was given
            User u = r.user();
            int spent = 0;
            for (Map<String, Object> g : u.grants) spent += (Integer) g.get("coin");
            spent -= u.premium;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : u.grants) {
                int used = Math.max(0, Math.min(spent, (Integer) g.get("coin")));
                spent -= used;
                Map<String, Object> row = new LinkedHashMap<>(g);
                row.put("remain", (Integer) g.get("coin") - used);
                list.add(0, row);
            }
            return page(list, r.intParam("offset", 0), r.intParam("limit", 0));
        });
        routes.put("v1/user.cost_list", r -> {
            // one row per book: what unlocking its chapters cost, the last unlock first
            Map<Integer, Map<String, Object>> books = new LinkedHashMap<>();
            for (Map<String, Object> e : r.user().costs) {
                Book b = catalog.book((Integer) e.get("book_id"));
                Map<String, Object> row = books.remove(b.id);
                if (row == null) {
                    row = Json.obj("book_id", b.id, "book_name", b.name, "author_name", b.author, "book_cover",
                            Catalog.cover(b), "coin", 0, "premium", 0, "cost_num", 0, "is_discount", false,
                            "whole_subscribe", false, "section_id", b.section);
                }
                row.put("coin", (Integer) row.get("coin") + (Integer) e.get("coin"));
                row.put("premium", (Integer) row.get("premium") + (Integer) e.get("premium"));
                row.put("cost_num", (Integer) row.get("cost_num") + 1);
                row.put("cost_time", e.get("cost_time"));
                books.put(b.id, row);
            }
            List<Object> list = new ArrayList<>(books.values());
            java.util.Collections.reverse(list);
            return page(list, r.intParam("offset", 0), r.intParam("limit", 0));
        });
        routes.put("v1/user.cost_detail", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : r.user().costs) {
                if (e.get("book_id").equals(r.intParam("book_id", 0))) list.add(0, e);
            }
            return page(list, r.intParam("offset", 0), r.intParam("limit", 0));
        });
        routes.put("v1/user.charge", r -> {
            List<Object> paid = new ArrayList<>();
            for (Map<String, Object> o : r.user().orders) {
                if (!Integer.valueOf(1).equals(o.get("order_status"))) continue;
                paid.add(Json.obj("order_fee", String.valueOf(o.get("order_fee")), "order_coin", o.get("order_coin"),
                        "order_premium", 0, "order_modify", o.get("order_create"), "product_name", o.get("product_id"),
                        "channel_name", o.get("channel_code"), "currency_code", "USD"));
            }
            return page(paid, r.intParam("offset", 0), r.intParam("limit", 0));
        });

        routes.put("v1/charge.channel_pay_list", r -> {
            // not_in_channel names a channel id that the app leaves out of the list
            List<Object> channels = new ArrayList<>();
            for (Object[] c : Accounts.CHANNELS) {
                if ((Integer) c[0] == r.intParam("not_in_channel", 0)) continue;
                channels.add(Json.obj("channel_id", c[0], "channel_code", c[1], "channel_name", c[2],
                        "currency_code", "USD", "payment_type", c[1]));
            }
            return Json.obj("channel_list", channels, "charge_list", Accounts.products(), "is_review", false,
                    "user_prize_number", 0);
        });
        routes.put("v1/charge.list", r -> Json.obj("data", Accounts.products()));
        routes.put("v1/charge.google", r -> {
            // the purchase the store reported for an order of this account pays it once
            User u = r.user();
            String token = r.param("purchase_token");
            if (token == null || token.isEmpty()) throw new ApiError(400, 4012, "no purchase token");
            for (Map<String, Object> o : u.orders) {
                if (!o.get("order_id").equals(r.param("order_id"))) continue;
                if (!o.get("product_id").equals(r.param("product_id"))) throw new ApiError(400, 4013, "the purchase is of another product");
                if (Integer.valueOf(1).equals(o.get("order_status"))) {
                    if (!token.equals(o.get("purchase_token"))) throw new ApiError(400, 4014, "order already paid");
                } else {
                    o.put("order_status", 1);
                    o.put("order_status_desc", "paid");
                    o.put("purchase_token", token);
                    u.coin += (Integer) o.get("order_coin");
                }
                return Json.obj("order_id", o.get("order_id"), "order_coin", o.get("order_coin"),
                        "channel_code", o.get("channel_code"), "order_premium", o.get("order_premium"));
            }
            throw new ApiError(404, 4011, "no such order");
        });

        // VIP daily premium: a member picks it once a day; the premium is added to the account
        routes.put("v1/vip.pick_daily_premium2", r -> {
            User u = r.user();
            if (u.vipExpire <= System.currentTimeMillis() / 1000) throw new ApiError(400, 4031, "not a VIP member");
            int premium = 30;
            boolean received = LocalDate.now().equals(u.vipPremiumDay);
            if (!received) {
                u.premium += premium;
                u.vipPremiumDay = LocalDate.now();
            }
            return Json.obj("reward", received ? "0" : String.valueOf(premium), "premium_name", "vouchers",
                    "has_received", received, "desc", "VIP daily rewards");
        });
        routes.put("v1/vip.pick_daily_premium", r -> {
            Map<String, Object> picked = castMap(routes.get("v1/vip.pick_daily_premium2").handle(r));
            if (Boolean.TRUE.equals(picked.get("has_received"))) throw new ApiError(400, 4032, "already picked today");
            return Json.obj("reward", picked.get("reward"), "premium_name", picked.get("premium_name"));
        });
        // the account's VIP membership: open while its end lies ahead
        routes.put("v1/myvip.detail", r -> {
            User u = r.user();
            return Json.obj("is_open", u.vipExpire > System.currentTimeMillis() / 1000, "expiry_time", u.vipExpire, "desc", "",
                    "member_h5", "https://h5/member/payment?user_id=" + u.id);
        });

        // sharing: a book (share_type 1, target_id the book) or the app with the account's invite code (share_type 2)
        routes.put("v1/share.info", r -> {
            User u = r.user();
            if (r.intParam("share_type", 0) == 1) {
                Book b = catalog.book(r.intParam("target_id", 0));
                if (b == null) throw new ApiError(404, 404, "no such book");
                return Json.obj("title", b.name, "content", b.intro, "img", Catalog.cover(b).get("vert"),
                        "link", "https://fentalix.com/book/" + b.id + "?invite=R" + u.id);
            }
            return Json.obj("title", "Fentalix", "content", "Read with me on Fentalix, invite code R" + u.id,
                    "img", "", "link", "https://fentalix.com/invite?code=R" + u.id);
        });

        // messages and feedback
        routes.put("v1/messagecenter.list", r -> page(r.user().messages, r.intParam("offset", 0), r.intParam("limit", 0)));
        routes.put("v1/messagecenter.batchDelete", r -> {
            List<Integer> ids = new ArrayList<>();
            for (String k : new String[] {"ids", "id", "message_ids"}) ids.addAll(Json.ints(r.body.get(k)));
            r.user().messages.removeIf(m -> ids.contains((Integer) m.get("id")));
            return ok("deleted");
        });
        // the message centre by type (1 system, 2 the centre's own list, 3 comment, 4 follow, 5 writer); a message
        // without a type is a system message; status_code 1 is read
        routes.put("v1/siteMessage.getList", r -> {
            int type = r.intParam("type", 2);
            List<Object> types = new ArrayList<>();
            List<Object> list = new ArrayList<>();
            for (int t = 1; t <= 5; t++) {
                int unread = 0;
                for (Map<String, Object> m : r.user().messages) {
                    if (!Integer.valueOf(t).equals(m.getOrDefault("type", 1))) continue;
                    if (Integer.valueOf(0).equals(m.get("status_code"))) unread++;
                    if (t == type) list.add(Json.obj("id", m.get("id"), "title", m.get("title"), "content", m.get("content"),
                            "read_status", m.get("status_code"), "create_time", m.get("add_time"), "all_message_id", String.valueOf(m.get("id"))));
                }
                types.add(Json.obj("type", t, "name", new String[] {"System", "Messages", "Comments", "Follows", "Writer"}[t - 1], "show", true, "unread_num", unread, "checked", t == type ? 1 : 0));
            }
            return Json.obj("type_list", types, "list", page(list, r.intParam("offset", 0), r.intParam("limit", 0)));
        });
        routes.put("v1/siteMessage.batchRead", r -> {
            List<Integer> ids = Json.ints(r.body.get("ids"));
            for (Map<String, Object> m : r.user().messages) if (ids.contains((Integer) m.get("id"))) m.put("status_code", 1);
            return ok("read");
        });
        routes.put("v1/siteMessage.allRead", r -> {
            int type = r.intParam("type", 2);
            for (Map<String, Object> m : r.user().messages) if (Integer.valueOf(type).equals(m.getOrDefault("type", 1))) m.put("status_code", 1);
            return ok("read");
        });
        routes.put("v1/siteMessage.batchDelete", routes.get("v1/messagecenter.batchDelete"));
        // the red dots of the Me page, the bottom bar and Discover's message icon (UserBadgeModel): the account's unread
        // messages, replies to its feedback (none are kept) and the daily tasks done but not claimed
        routes.put("v1/notification.usercenter", r -> {
            User u = r.user();
            int unread = 0, tasks = 0, reward = 0;
            for (Map<String, Object> m : u.messages) if (Integer.valueOf(0).equals(m.get("status_code"))) unread++;
            for (Object[] t : Accounts.TASKS) {
                int id = (Integer) t[0];
                if (u.claimedTasks.contains(id) || u.taskProgress(id) < (Integer) t[3]) continue;
                tasks++;
                reward = Math.max(reward, (Integer) t[2]);
            }
            return Json.obj("message", Json.obj("show", unread > 0, "unread_num", unread),
                    "feedback", Json.obj("show", false, "unread_num", 0),
                    "task_daily", Json.obj("show", tasks > 0, "unread_num", tasks, "max_reward_value", reward));
        });
        // a complaint about a chapter (complaint_type 1-4, or 100 for another reason): the chapter is shielded for the
        // reader from then on (data.status 1); a second complaint about it changes nothing (status 0)
        routes.put("v1/complaint.submit_save", r -> {
            User u = r.user();
            Book b = book(r);
            Chapter c = b.chapter(r.intParam("chapter_id", 0));
            if (c == null) throw new ApiError(404, 404, "no such chapter");
            int type = r.intParam("complaint_type", 0);
            if (type < 1 || type > 4 && type != 100) throw new ApiError(400, 4012, "unknown complaint type");
            boolean first = u.complaints.putIfAbsent(c.id, type) == null;
            return Json.obj("code", 200, "desc", first ? "Thanks, we will check this chapter" : "You have reported this chapter",
                    "data", Json.obj("status", first ? 1 : 0));
        });
        // the chapters the reader complained of, which stay shielded for the reader, by book (ShieldListModel)
        routes.put("v1/complaint.user_shield_list", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Book b : catalog.books.values()) {
                List<Integer> ids = new ArrayList<>();
                for (Chapter c : b.chapters) {
                    if (u.complaints.containsKey(c.id)) ids.add(c.id);
                }
                if (!ids.isEmpty()) list.add(Json.obj("book_id", b.id, "chapter_ids", ids));
            }
            return Json.obj("shield_list", list);
        });
        routes.put("v1/feedback.add", r -> {
            User u = r.user();
            String content = r.param("feed_content");
            if (content == null || content.isBlank()) throw new ApiError(400, 4011, "feedback text is empty");
            long now = System.currentTimeMillis() / 1000;
            int feedId = 500 + u.feedback.size() + 1;
            List<String> images = new ArrayList<>();
            for (int i = 1; i <= r.files; i++) {
                uploaded.put("feedback/" + feedId + "/" + i + ".jpg", r.uploads.get(i - 1));
                images.add("http://127.0.0.1:" + port() + "/feedback/" + feedId + "/" + i + ".jpg");
            }
            u.feedback.add(Json.obj("feed_id", feedId, "parent_id", r.intParam("parent_id", 0),
                    "feed_content", content.replaceAll("^\"|\"$", ""), "feed_class", r.intParam("feed_class", 0),
                    "feed_images", images, "feed_time", LocalDate.now().toString(), "feed_timeseconds", now, "status", 0));
            return ok("submitted");
        });
        // a reader's report of an error in a chapter's text: the paragraph, the kind of error and the reader's words
        routes.put("v1/feedback.add_chapter_error", r -> {
            User u = r.user();
            Book b = book(r);
            Chapter c = b.chapter(r.intParam("chapter_id", 0));
            if (c == null) throw new ApiError(404, 404, "no such chapter");
            u.chapterErrors.add(Json.obj("book_id", b.id, "chapter_id", c.id, "feed_type", r.intParam("feed_type", 0),
                    "feed_content", r.param("feed_content"), "chapter_error_content", r.param("chapter_error_content")));
            return ok("submitted");
        });
        routes.put("v1/feedback.my_feedback_list", r -> {
            List<Object> top = new ArrayList<>();
            for (Map<String, Object> f : r.user().feedback) {
                if (Integer.valueOf(0).equals(f.get("parent_id"))) top.add(f);
            }
            return page(top, r.intParam("offset", 0), r.intParam("limit", 0));
        });
        routes.put("v1/feedback.detail", r -> {
            int id = r.intParam("feed_id", 0);
            List<Object> thread = new ArrayList<>();
            for (Map<String, Object> f : r.user().feedback) {
                if (id == (Integer) f.get("feed_id") || id == (Integer) f.get("parent_id")) {
                    thread.add(Json.obj("user_feed", f, "reply", null));
                }
            }
            if (thread.isEmpty()) throw new ApiError(404, 404, "no such feedback");
            return thread;
        });
    }

    private void saveReadLog(User u, Map<String, Object> body) {
        List<Integer> bookId = Json.ints(body.get("book_id"));
        Book b = bookId.isEmpty() ? null : catalog.book(bookId.get(0));
        if (b == null) throw new ApiError(404, 404, "no such book");
        List<Integer> chapterId = Json.ints(body.get("chapter_id"));
        Chapter c = chapterId.isEmpty() ? null : b.chapter(chapterId.get(0));
        if (c == null) throw new ApiError(404, 404, "no such chapter");
        Map<String, Object> log = Json.obj("book_id", b.id, "chapter_id", c.id, "chapter_title", c.title,
                "chapter_code", c.code, "position", Json.ints(body.get("position")).stream().findFirst().orElse(0),
                "readtime", body.get("readtime") == null ? System.currentTimeMillis() / 1000 : Json.ints(body.get("readtime")).get(0));
        u.readLog.remove(b.id);
        u.readLog.put(b.id, log);
    }

    /** The book's givers, the most coins first: BookRewardModel rows with their place (ranking). */
    private static List<Map<String, Object>> fans(Book b) {
        Map<Object, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> g : b.gifts) {
            Map<String, Object> fan = byUser.computeIfAbsent(g.get("user_id"),
                    id -> Json.obj("user_id", id, "name", g.get("name"), "avatar_url", g.get("avatar_url"), "num", 0));
            fan.put("num", (Integer) fan.get("num") + (Integer) g.get("num"));
        }
        List<Map<String, Object>> list = new ArrayList<>(byUser.values());
        list.sort((x, y) -> (Integer) y.get("num") - (Integer) x.get("num"));
        for (int i = 0; i < list.size(); i++) list.get(i).put("ranking", i + 1);
        return list;
    }

    /** The operations the server runs, each on a page (pop_position): the Me page's check-in campaign, this month. */
    private static List<Map<String, Object>> operations() {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        return List.of(Json.obj("id", 1, "title", "Daily check-in",
                "desc", "Check in every day for free vouchers.", "action", "fentalix://navigator/lottery",
                "action_name", "Check in", "start_time", month.atStartOfDay(zone).toEpochSecond(),
                "end_time", month.plusMonths(1).atStartOfDay(zone).toEpochSecond(), "is_loop", 1, "loop_time", 0,
                "show_type", 1, "pop_position", "mine", "event_id", "checkin", "group_id", "1"));
    }

    /** The ranking tabs: one a group ("Hot": the most read and most voted, "New": the new arrivals), each with its rankings. */
    @SuppressWarnings("unchecked")
    private Object rankTabs() {
        Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
        int i = 1;
        for (Map.Entry<String, String> e : catalog.ranks.entrySet()) {
            int group = e.getKey().equals("new") ? 2 : 1;
            Map<String, Object> tab = groups.computeIfAbsent(group, g -> Json.obj("rank_type_id", g,
                    "rank_type_title", g == 2 ? "New" : "Hot", "rank_group_id", g, "rank_group_title", g == 2 ? "New" : "Hot",
                    "icon_url", "", "icon_url_active", "", "item", new ArrayList<>()));
            ((List<Object>) tab.get("item")).add(Json.obj("rank_id", i++, "title", e.getValue(), "rank_type", e.getKey(),
                    "data_type", 0, "icon_url", "", "icon_url_active", ""));
        }
        return Json.obj("list", new ArrayList<>(groups.values()));
    }

    /** The books of a Discover shelf by its id (1 popular, 2 new, 10 + n channel n), as recommend.index lists them. */
    private List<Book> shelfBooks(int id, int section) {
        return id == 2 ? catalog.ranking("new", section) : id > 10 ? catalog.channel(id - 10, section) : catalog.ranking("popular", section);
    }

    /** The app asks for a ranking by its number (1 for the first tab's ranking); the catalog keeps it under its name. */
    private String rankKey(String rankId) {
        int i = 1;
        for (String key : catalog.ranks.keySet()) {
            if (String.valueOf(i++).equals(rankId)) return key;
        }
        return rankId;
    }

    /** A wrong or missing code for the address fails with the code the app marks the code field red for (9055). */
    private void checkEmailCode(String email, String code) {
        if (email == null || code == null || !code.equals(accounts.emailCode(email))) {
            throw new ApiError(400, 9055, "wrong verification code");
        }
    }

    /** The last code mailed to an address by a server of this process (the stand-in sends no mail; a test reads it here). */
    public static String mailedCode(String email) {
        return Accounts.MAILED.get(email.toLowerCase());
    }
}
