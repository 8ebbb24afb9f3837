// Stand-in for an Xtream IPTV panel: answers player_api.php and the /live, /movie and /series stream
// paths (plus placeholder /images) from stubs/panel/catalog.json. Used by the tests and the start
// command only; it is not part of the app.
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class PanelServer {
    private static final byte[] WAV = makeWav(20);
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern STREAM = Pattern.compile("/(live|movie|series)/([^/]+)/([^/]+)/([^/.]+)(\\.[^/]*)?");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JSONObject catalog;

    private PanelServer() throws IOException {
        String text = Files.readString(Path.of("stubs/panel/catalog.json"), UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            catalog = new JSONObject(text.replace("{server}", url()));
        } catch (Exception e) { // org.json's JSONException is checked on Android, unchecked elsewhere
            throw new IOException("bad catalog: " + e.getMessage(), e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Reads stubs/panel/catalog.json (relative to the working directory) and serves it on 127.0.0.1, a free port. */
    public static PanelServer start() throws IOException {
        return new PanelServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher stream = STREAM.matcher(path);
            if (path.equals("/player_api.php")) {
                api(ex, query(ex.getRequestURI().getRawQuery()));
            } else if (stream.matches()) {
                stream(ex, stream.group(1), stream.group(2), stream.group(3), stream.group(4));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else {
                // Other panel endpoints, such as xmltv.php or get.php, get 404 here.
                text(ex, 404, "not found");
            }
        } catch (Exception e) {
            try {
                if (ex.getResponseCode() == -1) text(ex, 500, String.valueOf(e));
            } catch (IOException ignored) { // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Map<String, String> q) throws Exception {
        JSONObject account = account(q.get("username"), q.get("password"));
        if (account == null) {
            json(ex, "{\"user_info\":{\"auth\":0}}");
            return;
        }
        String category = q.get("category_id");
        Object body = switch (q.getOrDefault("action", "")) {
            case "" -> login(account);
            case "get_live_categories" -> catalog.getJSONArray("live_categories");
            case "get_vod_categories" -> catalog.getJSONArray("vod_categories");
            case "get_series_categories" -> catalog.getJSONArray("series_categories");
            case "get_live_streams" -> list("live_streams", category);
            case "get_vod_streams" -> list("vod_streams", category);
            case "get_series" -> list("series", category);
            case "get_vod_info" -> vodInfo(find(catalog.getJSONArray("vod_streams"), "stream_id", q.get("vod_id")));
            case "get_series_info" -> seriesInfo(find(catalog.getJSONArray("series"), "series_id", q.get("series_id")));
            default -> new JSONArray();
        };
        json(ex, body.toString());
    }

    private JSONObject login(JSONObject account) throws Exception {
        JSONObject user = copyWithout(account).put("auth", 1); // username, password, status, exp_date, message
        // server_info carries only the loopback address, this server's port and http, which is
        // fewer fields than a real panel reports.
        JSONObject info = new JSONObject().put("url", "127.0.0.1")
                .put("port", String.valueOf(server.getAddress().getPort())).put("server_protocol", "http");
        return new JSONObject().put("user_info", user).put("server_info", info);
    }

    /** The items of one catalog list, optionally of one category, without their info/episodes blocks. */
    private JSONArray list(String key, String category) throws Exception {
        JSONArray items = catalog.getJSONArray(key);
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (category == null || category.isEmpty() || category.equals(item.optString("category_id"))) {
                out.put(copyWithout(item, "info", "episodes"));
            }
        }
        return out;
    }

    private Object vodInfo(JSONObject movie) throws Exception {
        if (movie == null) return new JSONObject().put("info", new JSONArray()).put("movie_data", new JSONArray());
        JSONObject data = new JSONObject().put("stream_id", movie.get("stream_id")).put("name", movie.optString("name"))
                .put("container_extension", movie.optString("container_extension"));
        return new JSONObject().put("info", movie.getJSONObject("info")).put("movie_data", data);
    }

    private Object seriesInfo(JSONObject series) throws Exception {
        if (series == null) return new JSONArray();
        JSONObject info = copyWithout(series.getJSONObject("info")).put("name", series.optString("name"))
                .put("cover", series.optString("cover")).put("category_id", series.optString("category_id"));
        return new JSONObject().put("info", info).put("episodes", series.getJSONObject("episodes"));
    }

    /**
     * The same 20-second WAV is served for every known stream of any kind, and the extension is
     * ignored. So live streams end and nothing is video, whereas a real panel sends each stream's
     * own media in the requested container.
     */
    private void stream(HttpExchange ex, String kind, String user, String pass, String id) throws Exception {
        if (account(user, pass) == null) {
            text(ex, 401, "bad account");
            return;
        }
        boolean known = switch (kind) {
            case "live" -> find(catalog.getJSONArray("live_streams"), "stream_id", id) != null;
            case "movie" -> find(catalog.getJSONArray("vod_streams"), "stream_id", id) != null;
            default -> episodeExists(id);
        };
        if (!known) {
            text(ex, 404, "no such stream");
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        if (!m.matches()) {
            send(ex, 200, "audio/wav", WAV);
            return;
        }
        long first = Long.parseLong(m.group(1));
        long last = m.group(2).isEmpty() ? WAV.length - 1 : Math.min(Long.parseLong(m.group(2)), WAV.length - 1);
        if (first > last) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + WAV.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + WAV.length);
        send(ex, 206, "audio/wav", Arrays.copyOfRange(WAV, (int) first, (int) last + 1));
    }

    private JSONObject account(String user, String pass) throws Exception {
        JSONObject account = find(catalog.getJSONArray("accounts"), "username", user);
        return account != null && account.optString("password").equals(pass) ? account : null;
    }

    private boolean episodeExists(String id) throws Exception {
        JSONArray series = catalog.getJSONArray("series");
        for (int i = 0; i < series.length(); i++) {
            JSONObject seasons = series.getJSONObject(i).getJSONObject("episodes");
            for (Iterator<?> it = seasons.keys(); it.hasNext(); ) {
                if (find(seasons.getJSONArray((String) it.next()), "id", id) != null) return true;
            }
        }
        return false;
    }

    private static JSONObject find(JSONArray items, String idKey, String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(idKey).equals(id)) return items.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject copyWithout(JSONObject source, String... skip) throws Exception {
        JSONObject copy = new JSONObject();
        for (Iterator<?> it = source.keys(); it.hasNext(); ) {
            String key = (String) it.next();
            if (!List.of(skip).contains(key)) copy.put(key, source.get(key));
        }
        return copy;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
    }

    private static void text(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** A solid-colour 64x96 PNG; the colour depends on the image's path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 96];
        Arrays.fill(pixels, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.75f));
        image.setRGB(0, 0, 64, 96, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A 16-bit mono 8000 Hz PCM WAVE file holding a quiet 440 Hz tone. */
    private static byte[] makeWav(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(US_ASCII));
        b.put("fmt ".getBytes(US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1) // PCM, mono
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16); // byte rate, block align, bits
        b.put("data".getBytes(US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 1000));
        return b.array();
    }
}
