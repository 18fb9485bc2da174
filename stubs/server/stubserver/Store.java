// Stand-in for the app's server (the real backend is not served): the in-memory data store, loaded from a
// JSON seed (tables of videos, albums, audio, sounds, users, banners, sorts, gifts, point rows, notices ...)
// and holding everything created at run time (users, tokens, likes, collects, follows, comments, devices,
// uploads and the logged records). Field names of the rows are the client's model field names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long DAY = 86_400_000L;

    /** The seed's objects: config, version, adSlots, splash, adPay. */
    public final JsonObject seed;
    final JsonObject config;
    // Tests read the tables while the server's threads write them.
    private final Map<String, List<JsonObject>> tables = new java.util.concurrent.ConcurrentHashMap<>();
    /** token -> {userId, expires millis} */
    final Map<String, Object[]> tokens = new HashMap<>();
    /** phone -> {code, sent millis} */
    final Map<String, Object[]> codes = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    /** "type|dataId|userId" */
    final Set<String> likes = new HashSet<>();
    /** "talkId|userId" */
    final Set<String> talkLikes = new HashSet<>();
    /** "followerId>followedId" */
    final Set<String> follows = new HashSet<>();
    /** "userId|type|dataId", oldest first */
    final LinkedHashSet<String> collects = new LinkedHashSet<>();
    private int seq = 1000;

    Store(Reader seedJson) {
        seed = JsonParser.parseReader(seedJson).getAsJsonObject();
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray())
                for (JsonElement row : e.getValue().getAsJsonArray()) table(e.getKey()).add(row.getAsJsonObject());
    }

    /**
     * A table of rows: seed tables (videos, videoAlbums, audios, audioAlbums, sounds, users, banners, sorts,
     * gifts, pointTasks, pointClear, pointPay, notices, talks) and run-time records (logs, adInfos, plays,
     * appInfos, appDetails, shares, orders, cashouts, uploads, forums, giftRecords). Tests read records here.
     */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    public synchronized String lastCode(String phone) {
        Object[] c = codes.get(phone);
        return c == null ? null : (String) c[0];
    }

    /** Answers a feedback notice (the admin side of the feedback form). */
    public synchronized boolean answer(String noticeId, String answer) {
        JsonObject n = find("notices", "noticeId", noticeId);
        if (n == null) return false;
        n.addProperty("answer", answer);
        n.addProperty("answerTimeFormat", now());
        return true;
    }

    /** The device record of an appId (points, ad-free time, reward-ad count), made on first use. */
    public synchronized JsonObject device(String appId) {
        return devices.computeIfAbsent(appId, k -> {
            JsonObject d = new JsonObject();
            d.addProperty("appId", k);
            d.addProperty("points", num(config, "newDevicePoints", 0));
            d.addProperty("adFreeUntil", 0L);
            return d;
        });
    }

    boolean adFree(String appId) {
        return appId != null && !appId.isEmpty() && device(appId).get("adFreeUntil").getAsLong() > System.currentTimeMillis();
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    int nextInt() {
        return ++seq;
    }

    JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : table(table)) if (value.equals(str(o, field))) return o;
        return null;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k, int def) {
        try {
            String s = str(o, k);
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(JsonObject o, String k) {
        try {
            String s = str(o, k);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k) {
        return "true".equalsIgnoreCase(str(o, k));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Adds d to a count kept as a string (the client's count fields are Strings); returns the new value. */
    static int bump(JsonObject o, String k, int d) {
        int v = Math.max(0, num(o, k, 0) + d);
        o.addProperty(k, String.valueOf(v));
        return v;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
