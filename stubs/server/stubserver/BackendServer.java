// Stand-in for the app's server (the real backend is not served): an HTTP server on 127.0.0.1 built on the
// JDK's com.sun.net.httpserver. Every API call is POST <base>/<Controller>/<Action> with a JSON body (or
// multipart for uploads), headers "Authorization: Bearer <token>" (or "token") and "appId". Stored uploads
// and the seed's media keys are served back by GET <base>/files/<key>; the app's web pages by GET <base>/<name>.html.
// Run: java stubserver.BackendServer --port 0 --seed stubs/server/seed.json [--uploads dir]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private final Path uploadDir;

    private BackendServer(int port, Reader seed, File uploads) throws IOException {
        store = new Store(seed);
        uploadDir = uploads.toPath().toAbsolutePath().normalize();
        Files.createDirectories(uploadDir);
        api = new Api(store, uploadDir.toFile());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the given seed; uploads go to uploadDir. */
    public static BackendServer start(int port, Reader seedJson, File uploadDir) throws IOException {
        return new BackendServer(port, seedJson, uploadDir);
    }

    public static BackendServer start(int port, String seedJson, File uploadDir) throws IOException {
        return new BackendServer(port, new StringReader(seedJson), uploadDir);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last login code made for a phone (the SMS stand-in; it is also printed on the console). */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** The data store, so tests can read what was recorded (store().table("logs"), devices, users ...). */
    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        String seed = "stubs/server/seed.json", uploads = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--seed")) seed = args[i + 1];
            else if (args[i].equals("--uploads")) uploads = args[i + 1];
        }
        File dir = uploads != null ? new File(uploads) : Files.createTempDirectory("stubserver-uploads").toFile();
        BackendServer s;
        try (Reader r = Files.newBufferedReader(Path.of(seed), StandardCharsets.UTF_8)) {
            s = start(port, r, dir);
        }
        System.out.println("stubserver listening on " + s.baseUrl() + " (uploads in " + dir + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int files = path.indexOf("/files/");
            if (files >= 0 && ex.getRequestMethod().matches("GET|HEAD")) {
                serveFile(ex, path.substring(files + 7));
                return;
            }
            if (path.endsWith(".html") && ex.getRequestMethod().matches("GET|HEAD")) {
                servePage(ex, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            String[] seg = Arrays.stream(path.split("/")).filter(x -> !x.isEmpty()).toArray(String[]::new);
            if (seg.length < 2) {
                send(ex, 404, "{\"result\":false,\"message\":\"unknown path\"}");
                return;
            }
            String route = seg[seg.length - 2] + "/" + seg[seg.length - 1];
            Headers h = ex.getRequestHeaders();
            Api.Req r = new Api.Req();
            String host = h.getFirst("Host") != null ? h.getFirst("Host") : "127.0.0.1:" + http.getAddress().getPort();
            r.base = "http://" + host + path.substring(0, path.lastIndexOf(route));
            r.type = query(ex.getRequestURI().getRawQuery(), "type");
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = h.getFirst("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(body, ct, r);
            else r.body = json(new String(body, StandardCharsets.UTF_8));
            String auth = h.getFirst("Authorization");
            r.token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : h.getFirst("token");
            Object out;
            synchronized (store) {
                Object[] t = r.token == null ? null : store.tokens.get(r.token);
                r.user = t != null && (Long) t[1] > System.currentTimeMillis() ? (String) t[0] : null;
                String bodyApp = r.body != null && r.body.isJsonObject() ? Store.str(r.body.getAsJsonObject(), "appId") : null;
                r.appId = !Store.empty(bodyApp) ? bodyApp : h.getFirst("appId");
                out = api.call(route, r);
            }
            if (out == Api.NOT_FOUND) send(ex, 404, "{\"result\":false,\"message\":\"unknown path " + route + "\"}");
            else send(ex, 200, GSON.toJson(out));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"result\":false,\"message\":\"server error\"}");
        } finally {
            ex.close();
        }
    }

    private static JsonElement json(String text) {
        if (text.isBlank()) return null;
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static String query(String raw, String name) {
        if (raw != null)
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0 && kv.substring(0, eq).equalsIgnoreCase(name))
                    return URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            }
        return null;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** Splits a multipart/form-data body into text fields (r.form) and file parts (r.files). */
    private static void multipart(byte[] body, String contentType, Api.Req r) {
        int bi = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (bi < 0) return;
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = param(head, "name"), file = param(head, "filename"), type = null;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = line.substring(13).trim();
            if (file != null) r.files.add(new Api.Part(name, file, type, data));
            else if (name != null) r.form.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String param(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The app's web pages (service agreement, privacy policy, share page): a small HTML page each. */
    private static void servePage(HttpExchange ex, String name) throws IOException {
        String title = switch (name) {
            case "service.html" -> "服务协议";
            case "privacy.html" -> "隐私政策";
            case "share.html" -> "西部秦声";
            default -> null;
        };
        if (title == null) {
            send(ex, 404, "{\"result\":false,\"message\":\"no such page\"}");
            return;
        }
        byte[] b = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>西部秦声APP" + title + "。</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : b.length);
        if (!head) try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** GET of a stored upload or a seed media key ("seed/..." are made on the fly: tiny but well-formed). */
    private void serveFile(HttpExchange ex, String key) throws IOException {
        Path p = uploadDir.resolve(key).normalize();
        byte[] b = p.startsWith(uploadDir) && Files.isRegularFile(p) ? Files.readAllBytes(p)
                : key.startsWith("seed/") ? seedMedia(key) : null;
        if (b == null) {
            send(ex, 404, "{\"result\":false,\"message\":\"no such file\"}");
            return;
        }
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        ex.getResponseHeaders().set("Content-Type", switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "mp4" -> "video/mp4";
            case "mp3" -> "audio/mpeg";
            case "wav" -> "audio/wav";
            case "m4a", "aac" -> "audio/mp4";
            case "m3u8" -> "application/vnd.apple.mpegurl";
            case "ts" -> "video/mp2t";
            default -> "application/octet-stream";
        });
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0, to = b.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && b.length > 0) {
            String[] fr = range.substring(6).split("-", 2);
            from = fr[0].isEmpty() ? Math.max(0, b.length - Integer.parseInt(fr[1])) : Integer.parseInt(fr[0]);
            to = fr[0].isEmpty() || fr[1].isEmpty() ? to : Math.min(to, Integer.parseInt(fr[1]));
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : Math.max(0, to - from + 1));
        if (!head) try (OutputStream o = ex.getResponseBody()) {
            o.write(b, from, Math.max(0, to - from + 1));
        }
    }

    /** Media for the seed's keys: a 1x1 PNG, one second of silent WAV, an HLS playlist and its segment. */
    private static byte[] seedMedia(String key) {
        String name = key.substring(key.lastIndexOf('/') + 1), ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext.toLowerCase(Locale.ROOT)) {
            case "png", "jpg", "jpeg":
                return PNG;
            case "wav": {
                int rate = 8000;
                java.nio.ByteBuffer w = java.nio.ByteBuffer.allocate(44 + rate).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                w.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                        .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                        .put("data".getBytes()).putInt(rate);
                for (int i = 0; i < rate; i++) w.put((byte) 128);
                return w.array();
            }
            case "m3u8":
                return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXTINF:1.0,\n"
                        + name.substring(0, name.length() - 5) + ".ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            default: {
                byte[] b = new byte[188];
                b[0] = 0x47;
                return b;
            }
        }
    }
}
