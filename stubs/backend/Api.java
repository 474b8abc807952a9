/*
 * Stand-in for the app's server (its PHP API, which is not part of this project): the routes of
 * the backend stand-in, one per @POST of the app's NetworkApi, over the in-memory Store. It also
 * stands in for the SMS gateway (codes are printed, not sent) and the WeChat order service
 * (orders are created unpaid; nothing here pays them).
 */
package backend;

import backend.Store.Book;
import backend.Store.Log;
import backend.Store.Message;
import backend.Store.Place;
import backend.Store.User;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.Store.empty;

class Api {
    interface Route {
        Object run(Map<String, String> p);
    }

    /** A refused request: answered as {ret, msg}. */
    static class Fail extends RuntimeException {
        final String ret;

        Fail(String ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    static final String[] STATUS_LABEL = {"", "被预约", "在读", "空闲"};
    final Store s;
    final BackendServer server;
    final Map<String, Route> routes = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    Api(Store s, BackendServer server) {
        this.s = s;
        this.server = server;
        on("Login/sendregcode", this::sendRegCode);
        on("Login/sendresetcode", this::sendResetCode);
        on("Login/Registered", this::registered);
        on("Login/Login", this::login);
        on("Login/modifyPwd", this::modifyPwd);
        on("Login/resetPwd", this::resetPwd);
        on("User/checkname", this::checkName);
        on("User/version", p -> ok("success", copy(s.version, "url")));
        on("User/useravatar", this::userAvatar);
        on("Setting/editperson", this::editPerson);
        on("Setting/personshow", this::personShow);
        on("Book/releaseBook", this::releaseBook);
        on("Book/againreleasebook", this::againReleaseBook);
        on("Book/bookdetail", this::bookDetail);
        on("Book/booksearch", this::bookSearch);
        on("Bookmap/indexmap", this::indexMap);
        on("Bookmap/indexmapbook", this::indexMapBook);
        on("Book/booktypelist", p -> ok("success", s.book_types));
        on("Book/canceltypelist", p -> ok("success", s.cancel_types));
        on("Book/rqcordBook", this::rqcordBook);
        on("Book/operationbook", this::operationBook);
        on("Book/myreading", this::myReading);
        on("Book/myShare", this::myShare);
        on("Book/mysharedetail", this::myShareDetail);
        on("Book/addmycollection", this::addCollection);
        on("Book/mycollection", this::myCollection);
        on("User/addmyfollow", this::addFollow);
        on("User/myfollow", this::myFollow);
        on("Message/messagelist", this::messageList);
        on("Message/messageread", this::messageRead);
        on("Message/updatemessage", this::updateMessage);
        on("Message/setallmessage", this::setAllMessage);
        on("User/wallet", p -> {
            User u = me(p);
            return ok("success", m("doudou", u.doudou, "money", u.money));
        });
        on("User/signin", this::signIn);
        on("User/doudouDetail", this::doudouDetail);
        on("User/moneydetail", this::moneyDetail);
        on("User/backmoney", this::backMoney);
        on("User/userpay", this::userPay);
        on("Setting/suggesttype", p -> ok("success", s.feedback_types));
        on("Setting/suggestedit", this::suggestEdit);
        on("User/myproblemhelp", p -> ok("success", s.help));
    }

    void on(String path, Route r) {
        routes.put(("/api/" + path).toLowerCase(), r);
    }

    /** Answers the route named by the "s" parameter, or null when there is none. */
    Object call(String route, Map<String, String> p) {
        Route r = routes.get(route == null ? "" : route.toLowerCase());
        if (r == null) return null;
        try {
            synchronized (s) {
                return r.run(p);
            }
        } catch (Fail f) {
            return m("ret", f.ret, "msg", f.getMessage());
        }
    }

    // ---- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> a = m("ret", "1", "msg", msg);
        if (data != null) a.put("data", data);
        if (data instanceof List) a.put("num", String.valueOf(((List<?>) data).size()));
        return a;
    }

    static Fail fail(String msg) {
        return new Fail("0", msg);
    }

    static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** The user of the request's token; refuses with "-99" when it is missing or unknown. */
    User me(Map<String, String> p) {
        User u = viewer(p);
        if (u == null) throw new Fail("-99", "请先登录");
        return u;
    }

    /** The user of the request's token, or null. */
    User viewer(Map<String, String> p) {
        String id = s.tokens.get(p(p, "token"));
        return id == null ? null : s.byId(s.users, id);
    }

    User user(String id) {
        return id == null ? null : s.byId(s.users, id);
    }

    Book book(Map<String, String> p) {
        Book b = s.byId(s.books, p(p, "bookid"));
        if (b == null) throw fail("书籍不存在");
        return b;
    }

    String img(String file) {
        return empty(file) ? "" : file.startsWith("http") ? file : server.url() + "data/upload/" + file;
    }

    Map<String, Object> copy(Map<String, String> row, String imageKey) {
        Map<String, Object> c = new LinkedHashMap<String, Object>(row);
        c.put(imageKey, img(row.get(imageKey)));
        return c;
    }

    byte[] image(Map<String, String> p, String key, String missing) {
        String v = p(p, key);
        if (v.contains(",")) v = v.substring(v.indexOf(',') + 1);
        try {
            byte[] data = Base64.getMimeDecoder().decode(v);
            if (data.length > 0) return data;
        } catch (IllegalArgumentException e) {
            // answered below
        }
        if (missing == null) return null;
        throw fail(missing);
    }

    static String mobile(Map<String, String> p) {
        String m = p(p, "mobile");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    static void password(String pw) {
        if (pw.length() < 6) throw fail("密码至少6位");
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String label(String status) {
        return STATUS_LABEL[Integer.parseInt(status)];
    }

    // ---- accounts

    Object sendRegCode(Map<String, String> p) {
        String m = mobile(p);
        if (s.userByMobile(m) != null) throw fail("该手机号已注册");
        return sms(s.regCodes, m);
    }

    Object sendResetCode(Map<String, String> p) {
        String m = mobile(p);
        if (s.userByMobile(m) == null) throw fail("该手机号未注册");
        return sms(s.resetCodes, m);
    }

    Object sms(Map<String, String> codes, String mobile) {
        // The code is only printed to standard output in this stub, where a real SMS gateway would
        // deliver it to the phone.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + ": 验证码 " + code);
        return ok("验证码已发送", null);
    }

    static void checkCode(Map<String, String> codes, String mobile, String code) {
        if (empty(code) || !code.equals(codes.get(mobile))) throw fail("验证码错误");
    }

    Object registered(Map<String, String> p) {
        String m = mobile(p);
        if (s.userByMobile(m) != null) throw fail("该手机号已注册");
        checkCode(s.regCodes, m, p(p, "code"));
        if (p(p, "nickname").isEmpty()) throw fail("请输入昵称");
        password(p(p, "password"));
        User u = new User();
        u.id = Store.nextId(s.users);
        u.mobile = m;
        u.password = p(p, "password");
        u.nickname = p(p, "nickname");
        u.sex = "0";
        u.province = u.signature = u.avatar = "";
        u.user_status = "2";
        u.money = u.money_status = u.doudou = "0";
        u.phone_type = p(p, "phoneType");
        s.users.add(u);
        s.regCodes.remove(m);
        return ok("注册成功", null);
    }

    Object login(Map<String, String> p) {
        User u = s.userByMobile(p(p, "mobile"));
        if (u == null || !u.password.equals(p(p, "password"))) throw fail("手机号或密码错误");
        u.phone_type = p(p, "phoneType");
        u.device_tokens = p(p, "device_tokens");
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        String base = server.url() + "index.php?s=/Home/Share/";
        return ok("登录成功", m("token", token, "sig", md5(u.mobile + ":" + token).toLowerCase(),
                "nickname", u.nickname, "headurl", img(u.avatar), "share_url", base + "invite/mobile/" + u.mobile,
                "share_book", base + "book/id/", "user_status", u.user_status, "money", u.money,
                "deposit", s.settings.get("deposit"), "province", u.province, "sex", u.sex));
    }

    Object modifyPwd(Map<String, String> p) {
        User u = me(p);
        if (!u.password.equals(p(p, "rawpwd"))) throw fail("原密码错误");
        password(p(p, "newpwd"));
        u.password = p(p, "newpwd");
        return ok("密码修改成功", null);
    }

    Object resetPwd(Map<String, String> p) {
        String m = mobile(p);
        User u = s.userByMobile(m);
        if (u == null) throw fail("该手机号未注册");
        checkCode(s.resetCodes, m, p(p, "code"));
        password(p(p, "password"));
        if (!p(p, "password").equals(p(p, "repassword"))) throw fail("两次输入的密码不一致");
        u.password = p(p, "password");
        s.resetCodes.remove(m);
        return ok("密码重置成功", null);
    }

    /** Real-name check: a name and an 18-character resident ID with a valid check character. */
    Object checkName(Map<String, String> p) {
        User u = me(p);
        String name = p(p, "user_name"), id = p(p, "id_card").toUpperCase();
        if (name.isEmpty()) throw fail("请输入真实姓名");
        if (!idCardValid(id)) throw fail("身份证号码格式不正确");
        u.real_name = name;
        u.id_card = id;
        u.user_status = "1";
        return ok("实名认证成功", null);
    }

    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    Object editPerson(Map<String, String> p) {
        User u = me(p);
        if (p.containsKey("nickname")) {
            if (p(p, "nickname").isEmpty()) throw fail("昵称不能为空");
            u.nickname = p(p, "nickname");
        }
        if (p.containsKey("memo")) u.signature = p(p, "memo");
        if (p.containsKey("province")) u.province = p(p, "province");
        if (p.containsKey("sex")) u.sex = p(p, "sex");
        return ok("修改成功", null);
    }

    Object userAvatar(Map<String, String> p) {
        User u = me(p);
        u.avatar = s.saveFile("avatar" + u.id, image(p, "imagehead", "请上传头像"));
        return ok("头像修改成功", m("avatar", img(u.avatar)));
    }

    Object personShow(Map<String, String> p) {
        User viewer = viewer(p), u;
        if (!p(p, "id").isEmpty()) u = user(p(p, "id"));
        else if (!p(p, "mobile").isEmpty()) u = s.userByMobile(p(p, "mobile"));
        else u = me(p);
        if (u == null) throw fail("用户不存在");
        return ok("success", m("user_id", u.id, "user_nickname", u.nickname, "sex", u.sex, "mobile", u.mobile,
                "province", u.province, "signature", u.signature, "avatar", img(u.avatar), "doudou", u.doudou,
                "user_status", u.user_status, "money", u.money,
                "is_sign", LocalDate.now().toString().equals(u.last_sign) ? 1 : 0,
                "is_follow", viewer != null && viewer.follows.contains(u.id) ? 1 : 0,
                "is_my", u == viewer ? 1 : 0));
    }

    // ---- books

    /** Places a book at the AOI sent (by code, then name, then the nearest to the point sent). */
    void place(Book b, Map<String, String> p) {
        double[] at = point(p(p, "book_postition_map"));
        if (at == null) at = point(p(p, "tradingarea_map"));
        if (at == null) at = point(p(p, "stree_map"));
        Place aoi = s.byId(s.gaz.aois, p(p, "tradingarea_code"));
        if (aoi == null) aoi = s.named(s.gaz.aois, p(p, "tradingarea_name"));
        if (aoi == null && at != null) {
            Place area = s.named(s.gaz.businessAreas, p(p, "street_name"));
            double best = Double.MAX_VALUE;
            for (Place a : s.gaz.aois) {
                double d = distance(at[0], at[1], a.lat, a.lon) + (area == null || area.id.equals(a.businessArea) ? 0 : 1e7);
                if (d < best) {
                    best = d;
                    aoi = a;
                }
            }
        }
        if (aoi == null) throw fail("无法识别书籍位置，请重新定位");
        b.aoi = aoi.id;
        b.place = p(p, "book_postition").isEmpty() ? aoi.name : p(p, "book_postition");
        b.lat = String.valueOf(at == null ? aoi.lat : at[0]);
        b.lon = String.valueOf(at == null ? aoi.lon : at[1]);
    }

    /** "lon,lat" as {lat, lon}, or null. */
    static double[] point(String lonLat) {
        String[] parts = lonLat.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres between two points on the earth. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    Object releaseBook(Map<String, String> p) {
        User u = me(p);
        if (!"1".equals(u.user_status)) throw fail("请先完成实名认证");
        if (p(p, "book_name").isEmpty()) throw fail("请输入书名");
        if (s.typeName(p(p, "book_type_id")).isEmpty()) throw fail("请选择书籍分类");
        byte[] cover = image(p, "image", "请上传书籍封面"), back = image(p, "image_back", null);
        Book b = new Book();
        b.id = Store.nextId(s.books);
        place(b, p);
        b.book_name = p(p, "book_name");
        b.book_introduce = p(p, "book_introduce");
        b.type = p(p, "book_type_id");
        b.book_new_old = p(p, "book_new_old");
        b.book_money = p(p, "book_money");
        b.rqcord = p(p, "code");
        b.image = s.saveFile("book" + b.id, cover);
        b.image_back = back == null ? "" : s.saveFile("book" + b.id + "b", back);
        b.sharer = b.holder = u.id;
        b.status = "3";
        b.share_time = b.free_time = Store.now();
        s.books.add(b);
        s.addLog(b, u.id, "5").freetime = b.free_time;
        return ok("分享成功", m("bookid", b.id, "img", img(b.image)));
    }

    /** The reader shares the book read again: it becomes free where the reader now is. */
    Object againReleaseBook(Map<String, String> p) {
        User u = me(p);
        Book b = book(p);
        Log l = s.currentLog(u.id, b.id);
        if (!u.id.equals(b.holder) || !"2".equals(b.status) || l == null) throw fail("只有正在阅读这本书的读者才能再次分享");
        place(b, p);
        if (!p(p, "book_new_old").isEmpty()) b.book_new_old = p(p, "book_new_old");
        b.status = "3";
        b.free_time = l.freetime = l.readingendtime = Store.now();
        l.status = "5";
        if (!b.sharer.equals(u.id)) {
            s.message(b.sharer, "2", "1", "书籍被再次分享", u.nickname + "读完了你分享的《" + b.book_name + "》，已在" + b.place + "再次分享", b.id);
        }
        return ok("分享成功", null);
    }

    Object bookDetail(Map<String, String> p) {
        Book b = book(p);
        User me = viewer(p), sharer = user(b.sharer), holder = user(b.holder), reader = user(b.reserver);
        Log l = me == null ? null : s.currentLog(me.id, b.id);
        String statusType = l == null ? "0" : l.status;
        User other = "6".equals(statusType) ? reader : holder;
        List<Object> people = new ArrayList<>();
        for (String id : s.readers(b.id)) people.add(m("personid", id, "personheader", img(user(id).avatar)));
        List<Object> notes = new ArrayList<>();
        String mine = "";
        for (Map<String, String> n : s.notes) {
            if (!n.get("book").equals(b.id)) continue;
            User w = user(n.get("user"));
            notes.add(m("readingnotecontent", n.get("content"), "readingnotepersonid", w.id,
                    "readingnotepersonname", w.nickname, "readingnotepersonheader", img(w.avatar),
                    "readingnotepersoncreate_time", n.get("create_time")));
            if (w == me) mine = n.get("content");
        }
        Map<String, Object> d = m("bookid", b.id, "bookname", b.book_name, "booktype", s.typeName(b.type),
                "bookdesc", b.book_introduce, "bookpicurl", img(b.image), "bookstatus", b.status,
                "book_new_old", b.book_new_old, "money", b.book_money, "personnum", String.valueOf(people.size()),
                "publishuserid", sharer.id, "publishnick", sharer.nickname, "publishsex", sharer.sex,
                "publishtime", b.share_time, "now_book_postition", b.place, "latitude", b.lat, "longitude", b.lon,
                "currentuserid", holder.id, "currentusernick", holder.nickname, "currentusersex", holder.sex,
                "currentuserheader", img(holder.avatar), "currentuserphone", holder.mobile,
                "book_read_user_id", reader == null ? "" : reader.id,
                "book_read_user_name", reader == null ? "" : reader.nickname,
                "book_read_user_sex", reader == null ? "" : reader.sex,
                "book_read_user_head", reader == null ? "" : img(reader.avatar),
                "book_read_user_mobile", reader == null ? "" : reader.mobile,
                "isattention", me != null && me.follows.contains(holder.id) ? 1 : 0,
                "isreadisattention", me != null && other != null && me.follows.contains(other.id) ? "1" : "0",
                "iscollection", me != null && me.collections.contains(b.id) ? 1 : 0,
                "is_mark_book_user", me != null && me.id.equals(b.reserver) ? "1" : "0",
                "status_type", statusType, "logid", l == null ? "" : l.id,
                "ordertime", l == null ? "" : l.ordertime, "orderendtime", l == null ? "" : l.orderendtime,
                "readingtime", l == null ? "" : l.readingtime, "readingendtime", l == null ? "" : l.readingendtime,
                "out_time", l == null ? "" : l.out_time,
                "hour", l == null ? "" : Store.hoursLeft("1".equals(l.status) ? l.orderendtime : "2".equals(l.status) ? l.out_time : ""),
                "book_time", "3".equals(b.status) ? Store.since(b.free_time) : "",
                "mycontentinfo", mine, "personinfo", people, "contentarray", notes);
        return ok("success", d);
    }

    Object bookSearch(Map<String, String> p) {
        String name = p(p, "bookname");
        double[] at = point(p(p, "longitude") + "," + p(p, "latitude"));
        List<Object[]> found = new ArrayList<>();
        for (Book b : s.books) {
            if (!b.book_name.contains(name)) continue;
            double d = at == null ? 0 : distance(at[0], at[1], Double.parseDouble(b.lat), Double.parseDouble(b.lon));
            found.add(new Object[]{d, b});
        }
        found.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] f : limit(found, p)) {
            Book b = (Book) f[1];
            list.add(m("id", b.id, "book_name", b.book_name, "distance", at == null ? "" : Math.round((Double) f[0]) + "m",
                    "bookdesc", b.book_introduce, "booktype", s.typeName(b.type), "book_status", b.status,
                    "bookpicurl", img(b.image)));
        }
        return ok("success", list);
    }

    static <T> List<T> limit(List<T> list, Map<String, String> p) {
        try {
            return list.subList(0, Math.min(list.size(), Integer.parseInt(p(p, "pagesize"))));
        } catch (NumberFormatException e) {
            return list;
        }
    }

    /** Book counts per district, trading area and AOI; places without books are left out. */
    Object indexMap(Map<String, String> p) {
        Map<String, Integer> count = new HashMap<>();
        for (Book b : s.books) {
            Place aoi = s.byId(s.gaz.aois, b.aoi);
            Place area = s.byId(s.gaz.businessAreas, aoi.businessArea);
            for (String id : new String[]{aoi.id, area.id, area.district}) count.merge(id, 1, Integer::sum);
        }
        return ok("success", m("areaarray", level(s.gaz.districts, count), "tradingarray", level(s.gaz.businessAreas, count),
                "aoiarray", level(s.gaz.aois, count)));
    }

    List<Object> level(List<Place> places, Map<String, Integer> count) {
        List<Object> list = new ArrayList<>();
        for (Place a : places) {
            if (!count.containsKey(a.id)) continue;
            String pid = a.businessArea != null ? a.businessArea : a.district != null ? a.district : "0";
            list.add(m("id", a.id, "pid", pid, "adname", a.name, "book_num", String.valueOf(count.get(a.id)),
                    "latitude", String.valueOf(a.lat), "longitude", String.valueOf(a.lon)));
        }
        return list;
    }

    Object indexMapBook(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Book b : s.books) {
            if (!b.aoi.equals(p(p, "aoiid")) || !p(p, "status").isEmpty() && !b.status.equals(p(p, "status"))) continue;
            list.add(m("book_id", b.id, "book_name", b.book_name, "book_typename", s.typeName(b.type),
                    "book_introduce", b.book_introduce, "bookstatus", label(b.status), "image", img(b.image)));
        }
        return ok("success", limit(list, p));
    }

    Object rqcordBook(Map<String, String> p) {
        String code = p(p, "rqcord").isEmpty() ? p(p, "code") : p(p, "rqcord");
        if (code.isEmpty()) throw fail("请扫描书籍条码");
        for (Map<String, String> c : s.catalogue) {
            if (c.get("rqcord").equals(code)) return ok("success", copy(c, "imagehead"));
        }
        throw fail("未找到这本书的信息，请手动填写");
    }

    // ---- the reading cycle

    Object operationBook(Map<String, String> p) {
        User u = me(p);
        Book b = book(p);
        String op = p(p, "status");
        Log mine = s.byId(s.logs, p(p, "logid"));
        if (mine == null || !mine.user.equals(u.id) || !mine.book.equals(b.id)) mine = s.currentLog(u.id, b.id);
        switch (op) {
            case "1": // reserve
                if (!"3".equals(b.status)) throw fail("这本书已被预约或正在阅读");
                if (u.id.equals(b.holder)) throw fail("这本书就在你手中");
                if (!"1".equals(u.user_status)) throw fail("请先完成实名认证");
                if ("0".equals(u.money)) throw fail("请先缴纳押金");
                Log r = s.addLog(b, u.id, "1");
                r.ordertime = Store.now();
                r.orderendtime = Store.later(24);
                Log h = s.currentLog(b.holder, b.id);
                h.status = "6";
                h.ordertime = r.ordertime;
                b.status = "1";
                b.reserver = u.id;
                s.message(b.holder, "2", "1", "书籍被预约", u.nickname + "预约了你手中的《" + b.book_name + "》，请尽快转交", b.id);
                s.message(u.id, "2", "1", "预约成功", "你已预约《" + b.book_name + "》，请在24小时内到" + b.place + "取书", b.id);
                return ok("预约成功", m("bookid", b.id));
            case "4": // cancel my reservation
                if (!u.id.equals(b.reserver) || mine == null || !"1".equals(mine.status)) throw fail("没有可取消的预约");
                mine.status = "4";
                mine.typeid = p(p, "typeid");
                mine.content = p(p, "content");
                s.currentLog(b.holder, b.id).status = "5";
                b.status = "3";
                b.reserver = null;
                s.message(b.holder, "2", "1", "预约已取消", u.nickname + "取消了对《" + b.book_name + "》的预约", b.id);
                return ok("取消预约成功", m("bookid", b.id));
            case "6": // hand the book over to the one who reserved it
                if (!u.id.equals(b.holder) || !"1".equals(b.status)) throw fail("这本书没有待转交的预约");
                Log next = s.currentLog(b.reserver, b.id);
                Log held = s.currentLog(u.id, b.id);
                held.status = "3";
                if (empty(held.readingendtime)) held.readingendtime = Store.now();
                next.status = "2";
                next.readingtime = Store.now();
                next.out_time = Store.later(24 * Long.parseLong(s.settings.get("reading_days")));
                s.message(b.reserver, "2", "1", "开始阅读", u.nickname + "已将《" + b.book_name + "》转交给你，开始阅读吧", b.id);
                b.holder = b.reserver;
                b.reserver = null;
                b.status = "2";
                return ok("转交成功", m("bookid", b.id));
            case "7": // renew my reading
                if (mine == null || !"2".equals(mine.status)) throw fail("只有阅读中的书才能续期");
                mine.out_time = LocalDateTime.parse(mine.out_time, Store.TIME)
                        .plusDays(Long.parseLong(s.settings.get("reading_days"))).format(Store.TIME);
                return ok("续期成功", m("bookid", b.id));
            default:
                throw fail("不支持的操作");
        }
    }

    /** Id sent: that user's list; else the token's user. */
    User subject(Map<String, String> p) {
        if (p(p, "id").isEmpty()) return me(p);
        User u = user(p(p, "id"));
        if (u == null) throw fail("用户不存在");
        return u;
    }

    Object myReading(Map<String, String> p) {
        User u = subject(p);
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (int i = s.logs.size() - 1; i >= 0; i--) {
            Log l = s.logs.get(i);
            if (!l.user.equals(u.id) || seen.contains(l.book)) continue;
            seen.add(l.book);
            if (!p(p, "status").isEmpty() && !l.status.equals(p(p, "status"))) continue;
            Book b = s.byId(s.books, l.book);
            list.add(m("bookid", b.id, "bookname", b.book_name, "booktype", s.typeName(b.type), "bookstatus", l.status,
                    "ordertime", l.ordertime, "orderendtime", "3".equals(l.status) ? l.readingendtime : l.orderendtime,
                    "readingtime", l.readingtime, "freetime", l.freetime, "bookpicurl", img(b.image)));
        }
        return ok("success", limit(list, p));
    }

    Object myShare(Map<String, String> p) {
        User u = subject(p);
        List<Object> list = new ArrayList<>();
        for (int i = s.books.size() - 1; i >= 0; i--) {
            Book b = s.books.get(i);
            if (!b.sharer.equals(u.id)) continue;
            list.add(m("bookid", b.id, "bookname", b.book_name, "booktype", s.typeName(b.type), "sharetime", b.share_time,
                    "bookstatus", b.status, "bookdesc", b.book_introduce,
                    "personnum", String.valueOf(s.readers(b.id).size()), "bookpicurl", img(b.image)));
        }
        return ok("success", limit(list, p));
    }

    Object myShareDetail(Map<String, String> p) {
        me(p);
        Book b = book(p);
        List<Object> people = new ArrayList<>();
        for (Log l : s.logs) {
            if (!l.book.equals(b.id) || "4".equals(l.status) || l.user.equals(b.sharer) && empty(l.readingtime)) continue;
            User r = user(l.user);
            people.add(m("personid", r.id, "personheader", img(r.avatar), "user_nickname", r.nickname, "sex", r.sex,
                    "bookstatus", "6".equals(l.status) ? "5" : l.status,
                    "read_time", empty(l.readingtime) ? l.ordertime : l.readingtime, "done_time", l.readingendtime,
                    "shareamount", String.valueOf(s.sharedCount(r.id)), "readingamount", String.valueOf(s.readCount(r.id))));
        }
        return ok("success", m("bookid", b.id, "book_name", b.book_name, "book_typename", s.typeName(b.type),
                "create_time", b.share_time, "book_introduce", b.book_introduce, "book_postition", b.place,
                "image", img(b.image), "personinfo", people));
    }

    Object addCollection(Map<String, String> p) {
        User u = me(p);
        Book b = book(p);
        u.collections.remove(b.id);
        if ("1".equals(p(p, "status"))) {
            u.collections.add(b.id);
            return ok("收藏成功", null);
        }
        return ok("已取消收藏", null);
    }

    Object myCollection(Map<String, String> p) {
        User u = me(p);
        List<Object> list = new ArrayList<>();
        for (String id : u.collections) {
            Book b = s.byId(s.books, id);
            list.add(m("bookid", b.id, "bookname", b.book_name, "booktype", s.typeName(b.type), "bookdesc", b.book_introduce,
                    "bookstatus", label(b.status), "bookpicurl", img(b.image)));
        }
        return ok("success", limit(list, p));
    }

    Object addFollow(Map<String, String> p) {
        User u = me(p), other = user(p(p, "followid"));
        if (other == null) throw fail("用户不存在");
        if (other == u) throw fail("不能关注自己");
        u.follows.remove(other.id);
        if ("1".equals(p(p, "status"))) {
            u.follows.add(other.id);
            return ok("关注成功", null);
        }
        return ok("已取消关注", null);
    }

    Object myFollow(Map<String, String> p) {
        User u = me(p);
        List<Object> list = new ArrayList<>();
        for (String id : u.follows) {
            User f = user(id);
            list.add(m("id", f.id, "user_nickname", f.nickname, "avatar", img(f.avatar),
                    "share_book_num", String.valueOf(s.sharedCount(f.id)), "read_book_num", String.valueOf(s.readCount(f.id))));
        }
        return ok("success", limit(list, p));
    }

    // ---- messages (is_read "1" = not read yet, "0" = read)

    Object messageList(Map<String, String> p) {
        User u = me(p);
        List<Object> list = new ArrayList<>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Message x = s.messages.get(i);
            if (!x.user.equals(u.id) || !p(p, "message_type").isEmpty() && !x.message_type.equals(p(p, "message_type"))) continue;
            list.add(m("messid", x.id, "title", x.title, "content", x.content, "send_time", x.send_time, "is_read", x.is_read,
                    "message_style", x.message_style, "book_id", x.book_id, "url", x.url));
        }
        return ok("success", limit(list, p));
    }

    Object messageRead(Map<String, String> p) {
        User u = me(p);
        Map<String, Object> d = m("is_system", 0, "system_title", "", "system_time", "",
                "is_interaction", 0, "interaction_title", "", "interaction_time", "");
        for (Message x : s.messages) { // the latest of each type wins
            if (!x.user.equals(u.id)) continue;
            String kind = "1".equals(x.message_type) ? "system" : "interaction";
            d.put(kind + "_title", x.title);
            d.put(kind + "_time", x.send_time);
            if ("1".equals(x.is_read)) d.put("is_" + kind, 1);
        }
        return ok("success", d);
    }

    Object updateMessage(Map<String, String> p) {
        Message x = s.byId(s.messages, p(p, "messid"));
        if (x == null) throw fail("消息不存在");
        x.is_read = "0";
        return ok("success", null);
    }

    Object setAllMessage(Map<String, String> p) {
        User u = me(p);
        for (Message x : s.messages) {
            if (x.user.equals(u.id) && (p(p, "message_type").isEmpty() || x.message_type.equals(p(p, "message_type")))) {
                x.is_read = "0";
            }
        }
        return ok("全部消息已设为已读", null);
    }

    // ---- wallet

    List<Object> entries(List<Map<String, String>> log, User u) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> e : log) {
            if (!e.get("user").equals(u.id)) continue;
            Map<String, String> row = new LinkedHashMap<>(e);
            row.remove("user");
            list.add(row);
        }
        Collections.reverse(list);
        return list;
    }

    Object signIn(Map<String, String> p) {
        User u = me(p);
        String today = LocalDate.now().toString();
        if (today.equals(u.last_sign)) throw fail("今天已经签到过了，明天再来吧");
        String beans = s.settings.get("sign_beans");
        u.last_sign = today;
        u.doudou = String.valueOf(Integer.parseInt(u.doudou) + Integer.parseInt(beans));
        Map<String, String> e = new LinkedHashMap<>();
        e.put("user", u.id);
        e.put("doudou_log", "每日签到");
        e.put("create_time", Store.now());
        e.put("doudou_edit_status", "1");
        e.put("doudou_num", beans);
        s.bean_log.add(e);
        return ok("签到成功", m("doudou", beans));
    }

    Object doudouDetail(Map<String, String> p) {
        User u = me(p);
        return ok("success", m("doudou", u.doudou, "detail", entries(s.bean_log, u)));
    }

    Object moneyDetail(Map<String, String> p) {
        User u = me(p);
        return ok("success", m("money", u.money, "money_status", u.money_status, "detail", entries(s.money_log, u)));
    }

    Object backMoney(Map<String, String> p) {
        User u = me(p);
        if (!"1".equals(u.money_status)) throw fail("没有可退还的押金");
        Map<String, String> e = new LinkedHashMap<>();
        e.put("user", u.id);
        e.put("create_time", Store.now());
        e.put("money_num", u.money);
        e.put("money_status", "2");
        s.money_log.add(e);
        u.money = "0";
        u.money_status = "2";
        s.message(u.id, "1", "3", "押金退还申请已提交", "押金" + e.get("money_num") + "元将在3个工作日内退还", null);
        return ok("退款申请已提交", null);
    }

    /** Creates an unpaid WeChat order and answers the fields the app hands to the WeChat SDK. */
    Object userPay(Map<String, String> p) {
        User u = me(p);
        String type = p(p, "type");
        if (!type.equals("1") && !type.equals("2")) throw fail("支付类型错误");
        if (type.equals("1") && "1".equals(u.money_status)) throw fail("押金已缴纳");
        try {
            if (new BigDecimal(p(p, "order_money")).signum() <= 0) throw fail("支付金额错误");
        } catch (NumberFormatException e) {
            throw fail("支付金额错误");
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("id", String.valueOf(s.orders.size() + 1));
        order.put("user", u.id);
        order.put("type", type);
        order.put("order_money", p(p, "order_money"));
        // The prepay id is made up locally in this stub. With WeChat Pay it comes back from
        // WeChat's order call, and paid is never set to "1" here because no payment notice is ever
        // received.
        order.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        order.put("paid", "0");
        order.put("create_time", Store.now());
        s.orders.add(order);
        TreeMap<String, String> pay = new TreeMap<>();
        pay.put("appid", s.settings.get("wx_appid"));
        pay.put("partnerid", s.settings.get("wx_partnerid"));
        pay.put("prepayid", order.get("prepayid"));
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", Long.toHexString(random.nextLong()));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : pay.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        pay.put("sign", md5(text + "key=" + s.settings.get("wx_key")));
        return ok("订单已创建", pay);
    }

    Object suggestEdit(Map<String, String> p) {
        User u = me(p);
        if (p(p, "content").isEmpty()) throw fail("请输入反馈内容");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("user", u.id);
        f.put("type", p(p, "type"));
        f.put("content", p(p, "content"));
        f.put("create_time", Store.now());
        s.feedback.add(f);
        return ok("感谢您的反馈", null);
    }
}
