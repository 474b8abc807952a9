/*
 * Stand-in for the app's server (its PHP API, which is not part of this project): the in-memory
 * store of the backend stand-in, seeded from /backend-seed.json and /gazetteer.json on the class
 * path. Nothing is persisted; uploaded images are kept here as files by name.
 */
package backend;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Store {
    public static class Row { public String id; }

    public static class User extends Row {
        public String mobile, password, nickname, sex, province, signature, avatar, real_name, id_card;
        /** "1" verified, "2" not. */
        public String user_status;
        /** money: deposit paid ("0" none); money_status "0" unpaid, "1" paid, "2" refund asked. */
        public String money, money_status, doudou, last_sign;
        /** The device of the last sign-in: phoneType ("0" Android) and its push token. */
        public String phone_type, device_tokens;
        public List<String> follows = new ArrayList<>(), collections = new ArrayList<>();
    }

    public static class Book extends Row {
        public String book_name, book_introduce, type, book_new_old, book_money, rqcord, image, image_back;
        public String sharer, holder, reserver;
        /** "1" reserved, "2" reading, "3" free. */
        public String status;
        public String poi, aoi, place, lat, lon, share_time, free_time;
    }

    /** One user's part in a book's cycle; status as the app's MyReadingAdapter/status_type codes. */
    public static class Log extends Row {
        public String book, user, status, ordertime, orderendtime, readingtime, out_time, readingendtime, freetime,
                typeid, content;
    }

    public static class Message extends Row {
        public String user, message_type, title, content, send_time, is_read, message_style, book_id, url;
    }

    /** A gazetteer place; district, businessArea and aoi name the level above. */
    public static class Place extends Row {
        public String name, district, businessArea, aoi;
        public double lat, lon;
    }

    public static class Gazetteer {
        public List<Place> districts, businessAreas, aois, pois;
    }

    public List<User> users = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<Log> logs = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Map<String, String>> notes, book_types, cancel_types, feedback_types, help, catalogue, bean_log,
            money_log, orders = new ArrayList<>(), feedback = new ArrayList<>();
    /** version_code, version_name, url, content. */
    public Map<String, String> version;
    /** deposit, sign_beans, reading_days, wx_appid, wx_partnerid, wx_key. */
    public Map<String, String> settings;
    /** SMS codes last sent, by mobile. */
    public Map<String, String> regCodes = new HashMap<>(), resetCodes = new HashMap<>();
    public Map<String, String> tokens = new HashMap<>();
    public Map<String, byte[]> files = new ConcurrentHashMap<>();
    public transient Gazetteer gaz;

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static Store load() {
        Gson gson = new Gson();
        // seed times are written "@<hours>h", relative to the start
        Matcher m = Pattern.compile("\"@(-?\\d+)h\"").matcher(read("/backend-seed.json"));
        StringBuffer seed = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(seed, "\"" + LocalDateTime.now().plusHours(Long.parseLong(m.group(1))).format(TIME) + "\"");
        }
        m.appendTail(seed);
        Store s = gson.fromJson(seed.toString(), Store.class);
        s.gaz = gson.fromJson(read("/gazetteer.json"), Gazetteer.class);
        for (Book b : s.books) {
            Place p = s.byId(s.gaz.pois, b.poi);
            b.aoi = p.aoi;
            b.place = p.name;
            b.lat = String.valueOf(p.lat);
            b.lon = String.valueOf(p.lon);
        }
        List<String> pictures = new ArrayList<>();
        for (User u : s.users) pictures.add(u.avatar);
        for (Book b : s.books) pictures.add(b.image);
        for (Map<String, String> c : s.catalogue) pictures.add(c.get("imagehead"));
        for (String f : pictures) if (f != null && !f.isEmpty()) s.files.put(f, picture(f));
        return s;
    }

    static String read(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException(resource + " not on the class path");
            return BackendServer.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain one-colour PNG standing in for a seeded picture. */
    static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[120 * 160];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        img.setRGB(0, 0, 120, 160, pixels, 0, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Keeps an uploaded image under a new name and returns the name. */
    String saveFile(String prefix, byte[] data) {
        boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        String name = prefix + "_" + Long.toHexString(System.nanoTime()) + (png ? ".png" : ".jpg");
        files.put(name, data);
        return name;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String later(long hours) {
        return LocalDateTime.now().plusHours(hours).format(TIME);
    }

    /** Whole hours from now until a stored time, never below 0; "" without a time. */
    static String hoursLeft(String time) {
        if (time == null || time.isEmpty()) return "";
        return String.valueOf(Math.max(0, Duration.between(LocalDateTime.now(), LocalDateTime.parse(time, TIME)).toHours()));
    }

    /** How long since a stored time, as the app shows it after "已空闲了". */
    static String since(String time) {
        if (time == null || time.isEmpty()) return "";
        long min = Math.max(0, Duration.between(LocalDateTime.parse(time, TIME), LocalDateTime.now()).toMinutes());
        return min >= 1440 ? min / 1440 + "天" : min >= 60 ? min / 60 + "小时" : min + "分钟";
    }

    static String nextId(List<? extends Row> rows) {
        int max = 0;
        for (Row r : rows) max = Math.max(max, Integer.parseInt(r.id));
        return String.valueOf(max + 1);
    }

    <T extends Row> T byId(List<T> rows, String id) {
        for (T r : rows) if (r.id.equals(id)) return r;
        return null;
    }

    Place named(List<Place> places, String name) {
        for (Place p : places) if (p.name.equals(name)) return p;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    String typeName(String typeId) {
        for (Map<String, String> t : book_types) if (t.get("id").equals(typeId)) return t.get("name");
        return "";
    }

    /** The user's latest log for the book, or null. */
    Log currentLog(String user, String book) {
        for (int i = logs.size() - 1; i >= 0; i--) {
            Log l = logs.get(i);
            if (l.user.equals(user) && l.book.equals(book)) return l;
        }
        return null;
    }

    Log addLog(Book b, String user, String status) {
        Log l = new Log();
        l.id = nextId(logs);
        l.book = b.id;
        l.user = user;
        l.status = status;
        logs.add(l);
        return l;
    }

    void message(String user, String type, String style, String title, String content, String bookId) {
        Message m = new Message();
        m.id = nextId(messages);
        m.user = user;
        m.message_type = type;
        m.message_style = style;
        m.title = title;
        m.content = content;
        m.book_id = bookId == null ? "" : bookId;
        m.url = "";
        m.send_time = now();
        m.is_read = "1";
        messages.add(m);
    }

    /** Distinct users who have read the book (a log with a reading time), in order. */
    List<String> readers(String book) {
        List<String> r = new ArrayList<>();
        for (Log l : logs) {
            if (l.book.equals(book) && !empty(l.readingtime) && !r.contains(l.user)) r.add(l.user);
        }
        return r;
    }

    int sharedCount(String user) {
        int n = 0;
        for (Book b : books) if (b.sharer.equals(user)) n++;
        return n;
    }

    int readCount(String user) {
        List<String> seen = new ArrayList<>();
        for (Log l : logs) if (l.user.equals(user) && !empty(l.readingtime) && !seen.contains(l.book)) seen.add(l.book);
        return seen.size();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
