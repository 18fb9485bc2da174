// Stand-in for the app's server (the real backend is not served): the router and its handlers, grouped by
// controller (Home, App, Video, Audio, Sound, Option, Talk, Point, User, Forum, Upload, Pay). Routes are
// "Controller/Action" matched without regard to case; replies use the shapes the client parses with Gson.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Store.*;

final class Api {
    /** One request: JSON body (or multipart form and files), caller's user (from the token), appId, base URL. */
    static final class Req {
        JsonElement body;
        final Map<String, String> form = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        String user, token, appId, base, type;
        private JsonObject none;

        JsonObject o() {
            if (body != null && body.isJsonObject()) return body.getAsJsonObject();
            return none == null ? none = new JsonObject() : none;
        }

        String s(String k) {
            return str(o(), k);
        }

        int i(String k) {
            return num(o(), k, 0);
        }
    }

    record Part(String name, String fileName, String contentType, byte[] data) {
    }

    interface H {
        Object handle(Req r) throws IOException;
    }

    static final Object NOT_FOUND = new Object();
    private static final String[] TYPE_TABLE = {"videos", "audios", "sounds"};
    private static final String[] TYPE_ID = {"videoId", "audioId", "soundId"};

    private final Store s;
    private final File uploadDir;
    private final Map<String, H> routes = new HashMap<>();

    Api(Store s, File uploadDir) {
        this.s = s;
        this.uploadDir = uploadDir;
        home();
        app();
        video();
        audio();
        sound();
        option();
        talk();
        point();
        user();
        forum();
        upload();
        pay();
    }

    Object call(String route, Req r) throws IOException {
        H h = routes.get(route.toLowerCase(Locale.ROOT));
        return h == null ? NOT_FOUND : h.handle(r);
    }

    private void on(String path, H h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    // ---------------------------------------------------------------- shapes and shared helpers

    static JsonObject res(boolean ok, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        o.addProperty("message", message);
        if (data instanceof JsonElement e) o.add("data", e);
        else if (data != null) o.addProperty("data", String.valueOf(data));
        return o;
    }

    static JsonObject login() {
        return res(false, "请先登录", null);
    }

    /** Page shape {data, page}: page echoes the query with pageIndex, pageSize, total and pageCount filled. */
    static JsonObject page(Req r, List<JsonObject> rows, Function<JsonObject, JsonObject> out) {
        JsonObject q = r.o().deepCopy();
        int size = Math.max(1, num(q, "pageSize", 20)), total = rows.size();
        int count = Math.max(1, (total + size - 1) / size), index = Math.max(1, num(q, "pageIndex", 1));
        q.addProperty("pageIndex", index);
        q.addProperty("pageSize", size);
        q.addProperty("total", total);
        q.addProperty("pageCount", count);
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(total, index * size); i++) data.add(out.apply(rows.get(i)));
        JsonObject p = new JsonObject();
        p.add("data", data);
        p.add("page", q);
        return p;
    }

    static JsonArray list(List<JsonObject> rows, Function<JsonObject, JsonObject> out) {
        JsonArray a = new JsonArray();
        rows.forEach(o -> a.add(out.apply(o)));
        return a;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        return s.table(table).stream().filter(keep).collect(Collectors.toList());
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createTime"))).reversed());
        return rows;
    }

    private static List<JsonObject> byCount(List<JsonObject> rows, Function<JsonObject, Integer> count) {
        rows.sort(Comparator.comparing(count).reversed());
        return rows;
    }

    private static boolean has(JsonObject o, String field, String text) {
        String v = str(o, field);
        return v != null && v.contains(text);
    }

    /** A stored key becomes a URL on this server; a value already starting with http is kept. */
    static String url(Req r, String key) {
        return empty(key) ? null : key.startsWith("http") ? key : r.base + "files/" + key;
    }

    private static String or(String a, String b) {
        return empty(a) ? b : a;
    }

    private JsonObject item(int type, String id) {
        return type < 0 || type > 2 ? null : s.find(TYPE_TABLE[type], TYPE_ID[type], id);
    }

    private String head(JsonObject u) {
        return or(str(u, "userHead"), str(s.config, "defaultHead"));
    }

    private void author(Req r, JsonObject o, String userId) {
        JsonObject u = s.find("users", "userId", userId);
        if (u != null) {
            o.addProperty("userName", str(u, "userName"));
            o.addProperty("headImgUrl", url(r, head(u)));
        }
        o.addProperty("isFollower", r.user != null && s.follows.contains(r.user + ">" + userId));
    }

    private void flags(Req r, JsonObject o, int type, String id) {
        o.addProperty("isLike", r.user != null && s.likes.contains(type + "|" + id + "|" + r.user));
        o.addProperty("isCollect", r.user != null && s.collects.contains(r.user + "|" + type + "|" + id));
    }

    JsonObject video(Req r, JsonObject v) {
        JsonObject o = v.deepCopy();
        String id = str(v, "videoId");
        author(r, o, str(v, "userId"));
        flags(r, o, 0, id);
        o.addProperty("imageUrl", url(r, or(str(v, "imageUrl"), or(str(v, "image"), str(s.config, "defaultCover")))));
        o.addProperty("videoUrl", url(r, or(str(v, "videoUrl"), str(v, "fileName"))));
        o.addProperty("isVideo", !v.has("isVideo") || bool(v, "isVideo")); // false: an ad row, videoId = ad code
        o.addProperty("enabled", bool(v, "enabled"));
        return o;
    }

    JsonObject audio(Req r, JsonObject a) {
        JsonObject o = a.deepCopy();
        author(r, o, str(a, "userId"));
        flags(r, o, 1, str(a, "audioId"));
        o.addProperty("imageUrl", url(r, or(str(a, "imageUrl"), or(str(a, "image"), str(s.config, "defaultCover")))));
        o.addProperty("audioUrl", url(r, or(str(a, "audioUrl"), str(a, "fileName"))));
        o.addProperty("author", or(str(a, "author"), str(o, "userName")));
        o.addProperty("enabled", bool(a, "enabled"));
        if (s.adFree(r.appId)) o.addProperty("adCode", "");
        return o;
    }

    JsonObject sound(Req r, JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("imageUrl", url(r, or(str(a, "imageUrl"), str(a, "image"))));
        o.addProperty("soundUrl", url(r, str(a, "soundUrl")));
        o.addProperty("isCollect", r.user != null && s.collects.contains(r.user + "|2|" + str(a, "soundId")));
        return o;
    }

    JsonObject userOut(Req r, JsonObject u) {
        String id = str(u, "userId");
        int likes = 0;
        for (String t : new String[]{"videos", "audios"})
            for (JsonObject w : s.table(t)) if (id.equals(str(w, "userId"))) likes += num(w, "likeNumber", 0);
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("userHead", str(u, "userHead"));
        o.addProperty("userHeadUrl", url(r, head(u)));
        o.addProperty("description", or(str(u, "description"), ""));
        o.addProperty("userType", str(u, "userType"));
        o.addProperty("likeNumber", String.valueOf(likes));
        o.addProperty("fsNumber", String.valueOf(s.follows.stream().filter(f -> f.endsWith(">" + id)).count()));
        o.addProperty("flowerNumber", String.valueOf(s.follows.stream().filter(f -> f.startsWith(id + ">")).count()));
        o.addProperty("isEditor", id.equals(r.user));
        o.addProperty("isFollower", r.user != null && s.follows.contains(r.user + ">" + id));
        return o;
    }

    JsonObject talk(Req r, JsonObject t) {
        JsonObject o = t.deepCopy();
        int id = num(t, "talkId", 0);
        JsonObject u = s.find("users", "userId", str(t, "userId"));
        o.addProperty("userName", u == null ? empty(str(t, "userId")) ? "匿名用户" : "已注销用户" : str(u, "userName"));
        o.addProperty("headImgUrl", url(r, u == null ? str(s.config, "defaultHead") : head(u)));
        o.addProperty("description", Base64.getEncoder().encodeToString(or(str(t, "description"), "").getBytes(StandardCharsets.UTF_8)));
        o.addProperty("likeNumber", String.valueOf(num(t, "likeNumber", 0)));
        o.addProperty("childNumber", s.table("talks").stream().filter(c -> num(c, "rootId", 0) == id).count());
        o.addProperty("isLike", s.talkLikes.contains(id + "|" + liker(r)));
        o.remove("rootId");
        return o;
    }

    /** Who likes or writes a comment: the logged-in user, else the device by its appId (as a gift from 匿名用户). */
    private static String liker(Req r) {
        return r.user != null ? r.user : "app:" + r.appId;
    }

    private boolean visible(Req r, JsonObject w) {
        return bool(w, "enabled") || (r.user != null && r.user.equals(str(w, "userId")));
    }

    private List<JsonObject> collected(Req r, int type) {
        List<JsonObject> out = new ArrayList<>();
        List<String> keys = new ArrayList<>(s.collects);
        Collections.reverse(keys);
        for (String k : keys) {
            String[] p = k.split("\\|", 3);
            JsonObject w = p[0].equals(r.user) && p[1].equals(String.valueOf(type)) ? item(type, p[2]) : null;
            if (w != null) out.add(w);
        }
        return out;
    }

    private JsonObject adSlot(Req r, String name) {
        JsonObject slots = s.seed.has("adSlots") ? s.seed.getAsJsonObject("adSlots") : new JsonObject();
        JsonObject slot = slots.has(name) ? slots.getAsJsonObject(name) : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("codeId", or(str(slot, "codeId"), ""));
        o.addProperty("isShow", bool(slot, "isShow") && !s.adFree(r.appId));
        return o;
    }

    // ---------------------------------------------------------------- Home

    private void home() {
        on("Home/VersionUpdate", r -> {
            JsonObject v = s.seed.has("version") ? s.seed.getAsJsonObject("version") : new JsonObject();
            JsonObject o = v.deepCopy();
            o.remove("versionCode");
            // The download address: a stored key becomes a URL on this server, as media keys do.
            if (!empty(str(v, "android"))) o.addProperty("android", url(r, str(v, "android")));
            o.addProperty("isUpdate", num(v, "versionCode", 0) > num(r.o(), "versionCode", 333));
            return o;
        });
        on("Home/GetAppAdSplashScreen", r -> {
            JsonObject o = adSlot(r, "GetAppAdSplashScreen");
            JsonObject slot = s.seed.has("adSlots") ? s.seed.getAsJsonObject("adSlots").getAsJsonObject("GetAppAdSplashScreen") : null;
            o.addProperty("isHalfSize", bool(slot, "isHalfSize"));
            return o;
        });
        for (String slot : new String[]{"GetHomeAdMJJD", "GetHomeAdNew", "GetHomeAdqsqb", "GetHomeAdMJMD", "GetHomeAdybhj",
                "GetHomeAdAudioBack", "GetHomeAdAudioPause", "GetHomeAdVideoBack", "GetHomeAdVideoFull",
                "GetHomeAdVideoPause", "GetHomeAdVideoExit333", "GetHomeAdSoundBack", "GetHomeAdSoundPause"})
            on("Home/" + slot, r -> adSlot(r, slot));
        on("Home/GetBannerList", r -> list(s.table("banners"), b -> {
            JsonObject o = b.deepCopy();
            o.addProperty("image", url(r, str(b, "image")));
            return o;
        }));
        on("Home/GetAPPSortList", r -> list(s.table("sorts"), b -> {
            JsonObject o = b.deepCopy();
            o.addProperty("image", url(r, str(b, "image")));
            return o;
        }));
    }

    // ---------------------------------------------------------------- App (devices, telemetry, point actions)

    private void app() {
        on("App/SetAddAppInfo", r -> {
            String id = or(r.s("androidId"), r.appId);
            if (!empty(id)) s.device(id);
            JsonObject o = r.o().deepCopy();
            o.addProperty("createTime", now());
            s.table("appInfos").add(o);
            return res(true, "ok", null);
        });
        on("App/SetAddAppDetail", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("appId", r.appId);
            o.addProperty("appDetailId", s.id("d"));
            o.addProperty("createTime", now());
            s.table("appDetails").add(o);
            return res(true, "ok", null);
        });
        on("App/SetAddLog", r -> record(r, "logs"));
        on("App/SetAddAdInfo", r -> record(r, "adInfos"));
        on("App/GetToken", r -> {
            if (r.user == null) return login();
            Object[] t = s.tokens.get(r.token);
            t[1] = System.currentTimeMillis() + 30 * DAY;
            JsonObject o = res(true, "ok", null);
            o.add("token", token(r.token, (Long) t[1]));
            return o;
        });
        on("App/GetIsAdPoint", r -> {
            JsonObject task = rewardTask(r);
            if (task == null) return res(false, "任务不存在", null);
            int left = num(s.config, "rewardAdDailyLimit", 5) - rewardCount(s.device(r.appId));
            return left > 0 ? res(true, "今天还可以观看" + left + "次", null) : res(false, "今天的次数已用完，明天再来吧", null);
        });
        on("App/SetAdPoint", r -> {
            JsonObject task = rewardTask(r);
            if (task == null) return res(false, "任务不存在", null);
            JsonObject d = s.device(r.appId);
            int used = rewardCount(d);
            if (used >= num(s.config, "rewardAdDailyLimit", 5)) return res(false, "今天的次数已用完，明天再来吧", null);
            d.addProperty("rewardDay", today());
            d.addProperty("rewardCount", used + 1);
            int reward = num(task, "reward", 0);
            return res(true, "获得" + reward + "积分", addPoints(d, reward));
        });
        on("App/GetMyPointAndAd", r -> {
            if (empty(r.appId)) return res(false, "缺少设备标识", null);
            JsonObject row = s.find("pointClear", "pointTypeId", String.valueOf(r.i("pointTypeId")));
            if (row == null) return res(false, "兑换项不存在", null);
            JsonObject d = s.device(r.appId);
            int cost = num(row, "value", 0), days = num(row, "days", 0);
            if (d.get("points").getAsInt() < cost) return res(false, "积分不足", null);
            addPoints(d, -cost);
            long until = Math.max(System.currentTimeMillis(), d.get("adFreeUntil").getAsLong()) + days * DAY;
            d.addProperty("adFreeUntil", until);
            return res(true, "兑换成功，免广告" + days + "天", adDays(d));
        });
    }

    private JsonObject record(Req r, String table) {
        JsonObject o = r.o().deepCopy();
        if (!o.has("appId") && r.appId != null) o.addProperty("appId", r.appId);
        if (r.user != null) o.addProperty("userId", r.user);
        o.addProperty("time", now());
        s.table(table).add(o);
        return res(true, "ok", null);
    }

    private JsonObject rewardTask(Req r) {
        JsonObject t = s.find("pointTasks", "pointTypeId", String.valueOf(r.i("pointTypeId")));
        if (t == null) t = s.find("pointTasks", "value", r.s("value")); // the reward ad knows only its code
        return empty(r.appId) || t == null || !"xbqs-point".equals(str(t, "pointType")) ? null : t;
    }

    private static int rewardCount(JsonObject d) {
        return today().equals(str(d, "rewardDay")) ? num(d, "rewardCount", 0) : 0;
    }

    private static int addPoints(JsonObject d, int n) {
        int v = d.get("points").getAsInt() + n;
        d.addProperty("points", v);
        return v;
    }

    private static String adDays(JsonObject d) {
        long left = d.get("adFreeUntil").getAsLong() - System.currentTimeMillis();
        return left <= 0 ? "0天" : ((left + DAY - 1) / DAY) + "天";
    }

    static JsonObject token(String content, long expires) {
        JsonObject t = new JsonObject();
        t.addProperty("expires", java.time.Instant.ofEpochMilli(expires).atZone(java.time.ZoneId.systemDefault()).format(TIME));
        t.addProperty("tokenContent", content);
        return t;
    }

    // ---------------------------------------------------------------- Video

    private List<JsonObject> longVideos() {
        return newest(rows("videos", v -> bool(v, "enabled") && !bool(v, "isShort")));
    }

    private JsonArray homeSection(Req r, String tag) {
        List<JsonObject> rows = rows("videos", v -> bool(v, "enabled") && tag.equals(str(v, "home")));
        Collections.shuffle(rows);
        return list(rows.subList(0, Math.min(6, rows.size())), v -> video(r, v));
    }

    private void video() {
        on("Video/GetAppVideoHomeClass", r -> homeSection(r, "Class"));
        on("Video/GetAppVideoHomeQB", r -> homeSection(r, "QB"));
        on("Video/GetAppVideoHomeMJMD", r -> homeSection(r, "MJMD"));
        on("Video/GetAppVideoHomeNew", r -> {
            List<JsonObject> rows = longVideos();
            return list(rows.subList(0, Math.min(6, rows.size())), v -> video(r, v));
        });
        on("Video/GetAppHomeVideoListPage", r -> list(longVideos(), v -> video(r, v)));
        on("Video/GetAppVideoListPage", r -> {
            int type = r.i("videoType");
            return page(r, newest(rows("videos", v -> bool(v, "enabled") && !bool(v, "isShort")
                    && (type == 0 || num(v, "videoType", 0) == type))), v -> video(r, v));
        });
        on("Video/GetAppShortVideoListPage", r ->
                page(r, newest(rows("videos", v -> bool(v, "enabled") && bool(v, "isShort"))), v -> video(r, v)));
        on("Video/GetAppSearchVideoListPage", r -> {
            String k = or(r.s("title"), "").trim();
            return page(r, newest(rows("videos", v -> bool(v, "enabled") && (has(v, "title", k) || has(v, "description", k)))), v -> video(r, v));
        });
        on("Video/GetAppCollectVideoListPage", r -> page(r, r.user == null ? List.of() : collected(r, 0), v -> video(r, v)));
        on("Video/GetAppUserVideoListPage", r -> {
            String uid = r.s("userId");
            return page(r, newest(rows("videos", v -> uid != null && uid.equals(str(v, "userId")) && visible(r, v))), v -> video(r, v));
        });
        on("Video/GetAppVideoDetail", r -> {
            String id = r.s("videoId"), album = r.s("videoAlbumId");
            JsonObject v = s.find("videos", "videoId", id);
            if (empty(id) && !empty(album)) v = episodes(album).stream().findFirst().orElse(null);
            return v == null || !visible(r, v) ? null : video(r, v);
        });
        on("Video/GetAppVideoDetailTJList", r -> {
            JsonObject cur = s.find("videos", "videoId", r.s("videoId"));
            int type = num(cur, "videoType", 0);
            List<JsonObject> rows = byCount(rows("videos", v -> v != cur && bool(v, "enabled") && !bool(v, "isShort")
                    && (cur == null || num(v, "videoType", 0) == type || java.util.Objects.equals(str(v, "userId"), str(cur, "userId")))), v -> num(v, "playNumber", 0));
            return list(rows.subList(0, Math.min(10, rows.size())), v -> video(r, v));
        });
        on("Video/GetAppVideoAlbumDetailList", r -> list(episodes(r.s("videoAlbumId")), v -> video(r, v)));
        on("Video/GetAPPVideoAlbumListPage", r -> {
            String k = or(r.s("title"), "").trim();
            return page(r, rows("videoAlbums", a -> has(a, "title", k)), a -> {
                JsonObject o = a.deepCopy();
                o.addProperty("imageUrl", url(r, or(str(a, "imageUrl"), str(a, "image"))));
                return o;
            });
        });
        on("Video/SetAddAppVideo", r -> {
            if (r.user == null) return login();
            if (empty(r.s("fileName"))) return res(false, "请先上传视频", null);
            JsonObject v = work(r, "videoId", "v");
            v.addProperty("isShort", true);
            v.addProperty("fileLength", r.i("fileLength"));
            s.table("videos").add(v);
            return res(true, bool(v, "enabled") ? "发布成功" : "发布成功，等待审核", str(v, "videoId"));
        });
        on("Video/SetAppDeleteVideo", r -> deleteWork(r, 0));
    }

    private List<JsonObject> episodes(String album) {
        List<JsonObject> rows = rows("videos", v -> album != null && album.equals(str(v, "videoAlbumId")) && bool(v, "enabled"));
        rows.sort(Comparator.comparing(v -> num(v, "albumOrder", 0)));
        return rows;
    }

    /** A new video or audio work of the caller, built from the posted model and upload keys. */
    private JsonObject work(Req r, String idField, String prefix) {
        JsonObject w = new JsonObject();
        w.addProperty(idField, s.id(prefix));
        for (String k : new String[]{"title", "description", "fileName", "image", "imageFileId", "imageOriginalFileName", "bgColor"})
            if (!empty(r.s(k))) w.addProperty(k, r.s(k));
        w.addProperty("userId", r.user);
        w.addProperty("enabled", !s.config.has("autoEnable") || bool(s.config, "autoEnable"));
        for (String k : new String[]{"likeNumber", "talkNumber", "giftNumber", "playNumber"}) w.addProperty(k, "0");
        w.addProperty("createTime", now());
        return w;
    }

    private JsonObject deleteWork(Req r, int type) {
        if (r.user == null) return login();
        JsonObject w = item(type, r.s(TYPE_ID[type]));
        if (w == null) return res(false, "作品不存在", null);
        if (!r.user.equals(str(w, "userId"))) return res(false, "只能删除自己的作品", null);
        s.table(TYPE_TABLE[type]).remove(w);
        String id = str(w, TYPE_ID[type]);
        s.collects.removeIf(k -> k.endsWith("|" + type + "|" + id));
        s.likes.removeIf(k -> k.startsWith(type + "|" + id + "|"));
        s.table("talks").removeIf(t -> num(t, "talkType", -1) == type && id.equals(str(t, "dataId")));
        return res(true, "删除成功", null);
    }

    // ---------------------------------------------------------------- Audio

    private void audio() {
        on("Audio/GetAppAudioListPage", r -> {
            int type = r.i("audioType");
            return page(r, newest(rows("audios", a -> bool(a, "enabled") && (type == 0 || num(a, "audioType", 0) == type))), a -> audio(r, a));
        });
        on("Audio/GetAppSerchAudioListPage", r -> {
            String k = or(r.s("title"), "").trim();
            return page(r, newest(rows("audios", a -> bool(a, "enabled") && (has(a, "title", k) || has(a, "author", k)))), a -> audio(r, a));
        });
        on("Audio/GetAppUserAudioList", r -> {
            List<JsonObject> rows = r.user == null ? List.of() : collected(r, 1);
            r.o().addProperty("pageIndex", 1);
            r.o().addProperty("pageSize", Math.max(1, rows.size()));
            return page(r, rows, a -> audio(r, a));
        });
        on("Audio/GetAppUserAudioListPage", r -> {
            String uid = r.s("userId");
            return page(r, newest(rows("audios", a -> uid != null && uid.equals(str(a, "userId")) && visible(r, a))), a -> audio(r, a));
        });
        on("Audio/GetAppAudioDetail", r -> {
            JsonObject a = s.find("audios", "audioId", r.s("audioId"));
            return a == null || !visible(r, a) ? null : audio(r, a);
        });
        on("Audio/GetAPPAudioAlbumListPage", r -> {
            String k = or(r.s("title"), "").trim();
            return page(r, rows("audioAlbums", a -> has(a, "title", k) || has(a, "keyword", k)), a -> {
                JsonObject o = a.deepCopy();
                o.addProperty("imageUrl", url(r, or(str(a, "imageUrl"), str(a, "image"))));
                return o;
            });
        });
        on("Audio/GetAppAudioAlbumDetailList", r -> {
            String id = r.s("audioAlbumId");
            return list(rows("audios", a -> bool(a, "enabled") && id != null && id.equals(str(a, "audioAlbumId"))), a -> audio(r, a));
        });
        on("Audio/GetAPPAudioAlbumListTJ", r -> list(rows("audios", a -> bool(a, "enabled") && bool(a, "tj")), a -> audio(r, a)));
        on("Audio/GetAPPAudioAlbumListPY", r -> list(rows("sounds", a -> bool(a, "music")), a -> sound(r, a)));
        on("Audio/SetAddAppAudio", r -> {
            if (r.user == null) return login();
            if (empty(r.s("fileName"))) return res(false, "请先上传录音", null);
            JsonObject a = work(r, "audioId", "a");
            s.table("audios").add(a);
            return res(true, bool(a, "enabled") ? "发布成功" : "发布成功，等待审核", str(a, "audioId"));
        });
        on("Audio/SetAppDeleteAudio", r -> deleteWork(r, 1));
    }

    // ---------------------------------------------------------------- Sound (accompaniments)

    private void sound() {
        on("Sound/GetAppSoundListPage", r -> {
            int type = r.i("soundType");
            List<JsonObject> rows = newest(rows("sounds", a -> !bool(a, "music") && (type != 1 || bool(a, "featured"))));
            if (type == 2) byCount(rows, a -> num(a, "collectNumber", 0)
                    + (int) s.collects.stream().filter(k -> k.endsWith("|2|" + str(a, "soundId"))).count());
            if (type == 3) byCount(rows, a -> num(a, "playNumber", 0));
            return page(r, rows, a -> sound(r, a));
        });
        on("Sound/GetAppSearchSoundListPage", r -> {
            String k = or(r.s("title"), "").trim();
            return page(r, newest(rows("sounds", a -> !bool(a, "music") && has(a, "title", k))), a -> sound(r, a));
        });
        on("Sound/GetAppCollectSoundListPage", r -> page(r, r.user == null ? List.of() : collected(r, 2), a -> sound(r, a)));
        on("Sound/GetAppSoundDetail", r -> {
            JsonObject a = s.find("sounds", "soundId", r.s("soundId"));
            return a == null ? null : sound(r, a);
        });
    }

    // ---------------------------------------------------------------- Option (likes, collects, gifts, plays, share)

    private void option() {
        on("Option/SetAddLike", r -> like(r, true));
        on("Option/SetAddUnLike", r -> like(r, false));
        on("Option/SetAddCollect", r -> {
            if (r.user == null) return login();
            return collect(r, r.o()) ? res(true, "收藏成功", null) : res(false, "内容不存在", null);
        });
        on("Option/SetAddUnCollect", r -> {
            if (r.user == null) return login();
            s.collects.remove(r.user + "|" + r.i("CollectType") + "|" + r.s("DataId"));
            return res(true, "已取消收藏", null);
        });
        on("Option/SetAddCollectAll", r -> {
            if (r.user == null) return login();
            int n = 0;
            if (r.body != null && r.body.isJsonArray())
                for (JsonElement e : r.body.getAsJsonArray()) if (e.isJsonObject() && collect(r, e.getAsJsonObject())) n++;
            return res(true, "收藏成功", n);
        });
        on("Option/GetGiftList", r -> list(s.table("gifts"), g -> {
            JsonObject o = g.deepCopy();
            o.addProperty("giftUrl", url(r, str(g, "giftUrl")));
            o.addProperty("isSelected", false);
            return o;
        }));
        on("Option/GetAddGiftByUser", r -> {
            if (empty(r.appId)) return res(false, "缺少设备标识", null);
            JsonObject gift = s.find("gifts", "giftId", String.valueOf(r.i("giftType")));
            int type = r.i("appGiftType");
            JsonObject w = type == 0 || type == 1 ? item(type, r.s("dataId")) : null;
            JsonObject to = s.find("users", "userId", w == null ? null : str(w, "userId"));
            if (gift == null || w == null || to == null) return res(false, "礼物或作品不存在", null);
            JsonObject d = s.device(r.appId);
            int cost = num(gift, "number", 0);
            if (d.get("points").getAsInt() < cost) return res(false, "积分不足", null);
            addPoints(d, -cost);
            double money = dbl(gift, "money");
            to.addProperty("income", dbl(to, "income") + money);
            JsonObject from = s.find("users", "userId", r.user);
            JsonObject g = new JsonObject();
            g.addProperty("giftId", s.nextInt());
            g.addProperty("giftType", num(gift, "giftId", 0));
            g.addProperty("appGiftType", type);
            g.addProperty("dataId", r.s("dataId"));
            g.addProperty("dataName", str(w, "title"));
            g.addProperty("title", str(gift, "giftName"));
            g.addProperty("money", String.format(Locale.ROOT, "%.2f", money));
            g.addProperty("userId", from == null ? "" : r.user);
            g.addProperty("userName", from == null ? "匿名用户" : str(from, "userName"));
            g.addProperty("toUserId", str(to, "userId"));
            g.addProperty("appId", r.appId);
            g.addProperty("point", cost);
            g.addProperty("createTime", now());
            s.table("giftRecords").add(g);
            return res(true, "赠送成功", bump(w, "giftNumber", 1));
        });
        on("Option/SetAddPlayNumber", r -> {
            JsonObject w = item(r.i("playType"), r.s("dataId"));
            record(r, "plays");
            return w == null ? res(false, "内容不存在", null) : res(true, "ok", bump(w, "playNumber", 1));
        });
        on("Option/SetAddShare", r -> {
            record(r, "shares");
            int award = 0;
            if (!empty(r.appId)) {
                JsonObject d = s.device(r.appId);
                if (!today().equals(str(d, "shareDay"))) {
                    award = num(s.config, "sharePoints", 0);
                    d.addProperty("shareDay", today());
                    addPoints(d, award);
                }
            }
            JsonObject o = res(true, award > 0 ? "分享成功，获得" + award + "积分" : "分享成功", award);
            o.addProperty("point", award);
            return o;
        });
    }

    private JsonObject like(Req r, boolean add) {
        if (r.user == null) return login();
        int type = r.i("LikeType");
        JsonObject w = type == 0 || type == 1 ? item(type, r.s("DataId")) : null;
        if (w == null) return res(false, "内容不存在", null);
        String key = type + "|" + r.s("DataId") + "|" + r.user;
        boolean changed = add ? s.likes.add(key) : s.likes.remove(key);
        int n = bump(w, "likeNumber", changed ? (add ? 1 : -1) : 0);
        return res(true, add ? "点赞成功" : "已取消点赞", n);
    }

    private boolean collect(Req r, JsonObject c) {
        int type = num(c, "CollectType", 0);
        String id = str(c, "DataId");
        if (item(type, id) == null) return false;
        s.collects.add(r.user + "|" + type + "|" + id);
        return true;
    }

    // ---------------------------------------------------------------- Talk (comments; text is Base64 on output)

    private void talk() {
        on("Talk/GetTalkListByDataIdPage", r -> {
            String id = r.s("dataId");
            int type = r.i("talkType");
            return page(r, newest(rows("talks", t -> num(t, "parentId", 0) == 0 && num(t, "talkType", 0) == type
                    && id != null && id.equals(str(t, "dataId")))), t -> talk(r, t));
        });
        on("Talk/GetTalkChildList", r -> {
            int id = r.i("talkId");
            List<JsonObject> rows = rows("talks", t -> num(t, "rootId", 0) == id && id != 0);
            rows.sort(Comparator.comparing(t -> num(t, "talkId", 0)));
            return list(rows, t -> talk(r, t));
        });
        on("Talk/SetAddTalk", r -> {
            if (r.user == null && empty(r.appId)) return res(false, "缺少设备标识", null);
            String text = or(r.s("description"), "").trim();
            int type = r.i("talkType"), parentId = r.i("parentId");
            JsonObject w = item(type, r.s("dataId"));
            JsonObject parent = parentId == 0 ? null : s.find("talks", "talkId", String.valueOf(parentId));
            if (text.isEmpty() || w == null || (parentId != 0 && parent == null)) return res(false, "评论失败", null);
            JsonObject t = new JsonObject();
            t.addProperty("talkId", s.nextInt());
            t.addProperty("talkType", type);
            t.addProperty("dataId", r.s("dataId"));
            t.addProperty("userId", r.user);
            t.addProperty("appId", r.appId);
            t.addProperty("parentId", parentId);
            t.addProperty("rootId", parent == null ? 0 : num(parent, "rootId", 0) != 0 ? num(parent, "rootId", 0) : parentId);
            t.addProperty("description", text);
            t.addProperty("likeNumber", "0");
            t.addProperty("createTime", now());
            s.table("talks").add(t);
            bump(w, "talkNumber", 1);
            JsonObject o = res(true, "评论成功", null);
            o.add("data", talk(r, t));
            return o;
        });
        on("Talk/SetUpdateTalkLike", r -> {
            JsonObject t = s.find("talks", "talkId", String.valueOf(r.i("talkId")));
            if (t == null) return res(false, "评论不存在", "0");
            if (r.user == null && empty(r.appId)) return res(false, "缺少设备标识", num(t, "likeNumber", 0));
            String key = num(t, "talkId", 0) + "|" + liker(r);
            boolean unlike = bool(r.o(), "isLike");
            boolean changed = unlike ? s.talkLikes.remove(key) : s.talkLikes.add(key);
            return res(true, "ok", bump(t, "likeNumber", changed ? (unlike ? -1 : 1) : 0));
        });
        on("Talk/SetDeleteTalk", r -> {
            if (r.user == null) return login();
            JsonObject t = s.find("talks", "talkId", String.valueOf(r.i("talkId")));
            if (t == null) return res(false, "评论不存在", null);
            if (!r.user.equals(str(t, "userId"))) return res(false, "只能删除自己的评论", null);
            int id = num(t, "talkId", 0);
            List<JsonObject> gone = rows("talks", c -> c == t || num(c, "rootId", 0) == id);
            s.table("talks").removeAll(gone);
            JsonObject w = item(num(t, "talkType", 0), str(t, "dataId"));
            if (w != null) bump(w, "talkNumber", -gone.size());
            return res(true, "删除成功", null);
        });
    }

    // ---------------------------------------------------------------- Point

    private void point() {
        on("Point/GetMyPoint", r -> empty(r.appId) ? res(false, "缺少设备标识", "0")
                : res(true, "ok", s.device(r.appId).get("points").getAsInt()));
        on("Point/GetAdDay", r -> empty(r.appId) ? res(false, "缺少设备标识", "0天") : res(true, "ok", adDays(s.device(r.appId))));
        on("Point/GetPointList", r -> Store.array(s.table("pointTasks")));
        on("Point/GetPointClearList", r -> Store.array(s.table("pointClear")));
        on("Point/GetPayPointList", r -> Store.array(s.table("pointPay")));
        on("Point/GetAdPay", r -> s.seed.get("adPay"));
    }

    // ---------------------------------------------------------------- User

    private JsonObject userReply(Req r, JsonObject u, String token) {
        JsonObject o = res(true, "登录成功", null);
        r.user = str(u, "userId");
        o.add("data", userOut(r, u));
        if (token != null) o.add("token", token(token, (Long) s.tokens.get(token)[1]));
        if (!empty(r.appId)) s.device(r.appId).addProperty("userId", str(u, "userId"));
        return o;
    }

    private String issue(String userId) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(t, new Object[]{userId, System.currentTimeMillis() + 30 * DAY});
        return t;
    }

    private JsonObject newUser(String name) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", s.id("u"));
        u.addProperty("userName", name);
        u.addProperty("description", "");
        u.addProperty("createTime", now());
        s.table("users").add(u);
        return u;
    }

    private void user() {
        on("User/GetLoginCode", r -> {
            String phone = or(r.s("phone"), "").trim();
            if (!phone.matches("1\\d{10}")) return res(false, "请输入正确的手机号", null);
            Object[] old = s.codes.get(phone);
            if (old != null && System.currentTimeMillis() - (Long) old[1] < 60_000) return res(false, "验证码已发送，请60秒后再试", null);
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
            s.codes.put(phone, new Object[]{code, System.currentTimeMillis()});
            System.out.println("[stubserver] SMS code for " + phone + ": " + code);
            return res(true, "验证码已发送", null);
        });
        on("User/GetLoginPhone", r -> {
            String phone = or(r.s("phone"), "").trim();
            Object[] c = s.codes.get(phone);
            long valid = num(s.config, "codeValidSeconds", 300) * 1000L;
            if (c == null || !c[0].equals(r.s("code")) || System.currentTimeMillis() - (Long) c[1] > valid)
                return res(false, "验证码错误或已过期", null);
            s.codes.remove(phone);
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) {
                u = newUser("戏迷" + phone.substring(phone.length() - 4));
                u.addProperty("phone", phone);
            }
            return userReply(r, u, issue(str(u, "userId")));
        });
        on("User/GetLoginWeiXin", r -> {
            String code = or(r.s("code"), r.s("appOpenId"));
            if (empty(code)) return res(false, "微信授权失败", null);
            String openId = "wx_" + code;
            JsonObject u = r.user != null ? s.find("users", "userId", r.user) : null;
            boolean bind = u != null;
            if (u == null) u = s.find("users", "openId", openId);
            if (u == null) u = newUser(or(r.s("userName"), "微信用户" + Math.abs(openId.hashCode() % 10000)));
            u.addProperty("openId", openId);
            u.addProperty("weiXiName", or(r.s("userName"), or(str(u, "weiXiName"), str(u, "userName"))));
            if (!empty(r.s("userHead"))) u.addProperty("weiXiHead", r.s("userHead"));
            return userReply(r, u, bind ? r.token : issue(str(u, "userId")));
        });
        on("User/GetUserInfoByUserId", r -> {
            JsonObject u = s.find("users", "userId", r.s("userId"));
            if (u != null) return userOut(r, u);
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.s("userId"));
            o.addProperty("userName", "用户不存在");
            for (String k : new String[]{"likeNumber", "fsNumber", "flowerNumber"}) o.addProperty(k, "0");
            o.addProperty("isEditor", false);
            o.addProperty("isFollower", false);
            return o;
        });
        on("User/SetAppUpdateUser", r -> {
            if (r.user == null) return login();
            JsonObject u = s.find("users", "userId", r.user);
            String name = or(r.s("userName"), "").trim();
            if (u == null || name.isEmpty()) return res(false, "昵称不能为空", null);
            u.addProperty("userName", name);
            u.addProperty("description", or(r.s("description"), ""));
            if (!empty(r.s("userHead"))) u.addProperty("userHead", r.s("userHead"));
            JsonObject o = res(true, "保存成功", null);
            o.add("data", userOut(r, u));
            return o;
        });
        on("User/SetClearAccount", r -> {
            if (r.user == null) return login();
            String id = r.user;
            s.table("users").removeIf(u -> id.equals(str(u, "userId")));
            s.tokens.values().removeIf(t -> id.equals(t[0]));
            s.likes.removeIf(k -> k.endsWith("|" + id));
            s.talkLikes.removeIf(k -> k.endsWith("|" + id));
            s.collects.removeIf(k -> k.startsWith(id + "|"));
            s.follows.removeIf(k -> k.startsWith(id + ">") || k.endsWith(">" + id));
            for (String t : new String[]{"videos", "audios", "forums", "notices"}) s.table(t).removeIf(w -> id.equals(str(w, "userId")));
            s.devices.values().forEach(d -> {
                if (id.equals(str(d, "userId"))) d.remove("userId");
            });
            return res(true, "账号已注销", null);
        });
        on("User/SetAddFlower", r -> follow(r, true));
        on("User/SetUnAddFlower", r -> follow(r, false));
        on("User/GetAppUserNoticeListPage", r -> page(r, newest(rows("notices", n ->
                num(n, "noticeType", 0) != 0 || (r.user != null && r.user.equals(str(n, "userId"))))), n -> notice(r, n)));
        on("User/GetUserNoticeById", r -> {
            JsonObject n = s.find("notices", "noticeId", r.s("noticeId"));
            return n == null || (num(n, "noticeType", 0) == 0 && (r.user == null || !r.user.equals(str(n, "userId")))) ? null : notice(r, n);
        });
        on("User/SetAddUserNotice", r -> {
            if (r.user == null) return login();
            String title = or(r.s("title"), "").trim();
            if (title.isEmpty()) return res(false, "请填写标题", null);
            JsonObject n = new JsonObject();
            n.addProperty("noticeId", s.id("n"));
            n.addProperty("userId", r.user);
            n.addProperty("title", title);
            n.addProperty("description", or(r.s("description"), ""));
            if (!empty(r.s("image"))) n.addProperty("image", r.s("image"));
            n.addProperty("noticeType", 0);
            n.addProperty("createTime", now());
            s.table("notices").add(n);
            return res(true, "提交成功，客服会尽快回复", str(n, "noticeId"));
        });
        on("User/GetUserGiftList", r -> page(r, r.user == null ? List.of()
                : newest(rows("giftRecords", g -> r.user.equals(str(g, "toUserId")))), g -> g));
        on("User/GetGiftMoney", r -> {
            if (r.user == null) return login();
            return res(true, "ok", String.format(Locale.ROOT, "%.2f", dbl(s.find("users", "userId", r.user), "income")));
        });
        on("User/GetUserByCash", r -> {
            if (r.user == null) return login();
            JsonObject u = s.find("users", "userId", r.user);
            if (u == null || empty(str(u, "weiXiName"))) return res(false, "没有绑定收款微信", null);
            JsonObject c = new JsonObject();
            c.addProperty("userId", r.user);
            c.addProperty("weiXiName", str(u, "weiXiName"));
            c.addProperty("weiXiHead", str(u, "weiXiHead"));
            c.addProperty("moneySum", Math.round(dbl(u, "income") * 100) / 100.0);
            return res(true, "ok", c);
        });
        on("User/setUserByCash", r -> {
            if (r.user == null) return login();
            JsonObject u = s.find("users", "userId", r.user);
            double sum = dbl(u, "income");
            if (u == null || empty(str(u, "weiXiName"))) return res(false, "没有绑定收款微信", null);
            if (sum <= 0) return res(false, "没有可提现的金额", null);
            JsonObject c = new JsonObject();
            c.addProperty("userId", r.user);
            c.addProperty("moneySum", sum);
            c.addProperty("weiXiName", str(u, "weiXiName"));
            c.addProperty("createTime", now());
            s.table("cashouts").add(c);
            u.addProperty("income", 0);
            return res(true, "提现申请已提交，将人工打款到微信", null);
        });
    }

    private JsonObject follow(Req r, boolean add) {
        if (r.user == null) return login();
        String id = r.s("userId");
        if (s.find("users", "userId", id) == null) return res(false, "用户不存在", null);
        if (id.equals(r.user)) return res(false, "不能关注自己", null);
        if (add) s.follows.add(r.user + ">" + id);
        else s.follows.remove(r.user + ">" + id);
        return res(true, add ? "关注成功" : "已取消关注", s.follows.stream().filter(f -> f.endsWith(">" + id)).count());
    }

    private JsonObject notice(Req r, JsonObject n) {
        JsonObject o = n.deepCopy();
        String image = str(n, "image");
        o.addProperty("imageUrl", url(r, empty(image) ? null : image.split(";")[0]));
        o.addProperty("ansImgUrl", url(r, str(n, "answerImage")));
        o.addProperty("createTimeFormat", str(n, "createTime"));
        o.remove("userId");
        return o;
    }

    // ---------------------------------------------------------------- Forum, Upload, Pay

    private void forum() {
        on("Forum/SetAddForum", r -> {
            if (r.user == null) return login();
            if (empty(r.s("title"))) return res(false, "请填写标题", null);
            JsonObject f = new JsonObject();
            f.addProperty("forumId", s.id("f"));
            f.addProperty("userId", r.user);
            for (String k : new String[]{"title", "description", "image"}) if (!empty(r.s(k))) f.addProperty(k, r.s(k));
            f.addProperty("forumType", r.i("forumType"));
            f.addProperty("createTime", now());
            s.table("forums").add(f);
            return res(true, "发布成功", str(f, "forumId"));
        });
    }

    private void upload() {
        on("Upload/FileUpload", r -> {
            if (r.user == null) return login();
            String dic = switch (String.valueOf(r.type)) {
                case "0" -> "image";
                case "-2" -> "media";
                case "3" -> "head";
                default -> "file";
            };
            JsonArray data = new JsonArray();
            for (Part p : r.files) {
                String name = p.fileName(), ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
                String key = dic + "/" + s.id("up") + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : "");
                File f = new File(uploadDir, key);
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), p.data());
                JsonObject m = new JsonObject();
                m.addProperty("dic", dic);
                m.addProperty("fileUrl", url(r, key));
                m.addProperty("fileLength", p.data().length);
                m.addProperty("fileName", key);
                m.add("imgList", new JsonArray());
                data.add(m);
                JsonObject rec = m.deepCopy();
                rec.addProperty("userId", r.user);
                rec.addProperty("originalName", name);
                rec.addProperty("contentType", p.contentType());
                rec.addProperty("title", r.form.get("title"));
                s.table("uploads").add(rec);
            }
            return data.isEmpty() ? res(false, "没有收到文件", null) : res(true, "上传成功", data);
        });
    }

    private void pay() {
        on("Pay/SetAddOrder", r -> {
            record(r, "orders");
            return res(false, "暂不支持在线支付，请用积分兑换", null);
        });
    }
}
