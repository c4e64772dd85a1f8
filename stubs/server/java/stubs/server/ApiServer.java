/*
 * Stand-in server (not part of the app): replaces the social network's API (https://{api_domain}/method/...),
 * its OAuth token endpoint (https://{oauth_domain}/token) and the iTunes search API for the tests and the
 * start command, which run it as a separate process (ru.torsalia.moozza.TestAppContext starts it):
 *   java -cp <classpath with org.json> stubs.server.ApiServer stubs/server/data.json target/stub/server.p12
 * It serves HTTPS on 127.0.0.1 (key made by prepare.sh), prints its port on its first line, answers every
 * request from the data file (which audio.add and audio.delete change in memory), generates the WAV tones
 * and placeholder PNGs it links to, also listens on port 443 for itunes.apple.com when it may, and exits
 * when its standard input closes.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    /** An answer in the API's error shape: {"error": {"error_code", "error_msg"}}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JSONObject data;
    private final List<JSONObject> tracks = new ArrayList<>();
    private String base;

    ApiServer(JSONObject data) throws JSONException {
        this.data = data;
        JSONArray array = data.getJSONArray("tracks");
        for (int i = 0; i < array.length(); i++)
            tracks.add(array.getJSONObject(i));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        ApiServer server = new ApiServer(new JSONObject(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer main = server.listen(ssl, 0);
        server.base = "https://127.0.0.1:" + main.getAddress().getPort();
        try {
            // itunes.apple.com (mapped to 127.0.0.1 by the test JVM's hosts file) is reached on the HTTPS port.
            server.listen(ssl, 443);
        } catch (IOException e) {
            System.err.println("stub server: port 443 not available, iTunes search answers only on the main port: " + e);
        }
        System.out.println(main.getAddress().getPort());
        System.out.flush();
        while (System.in.read() >= 0) {
        }
        System.exit(0);
    }

    private HttpsServer listen(SSLContext ssl, int port) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool());
        https.createContext("/", this::handle);
        https.start();
        return https;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.startsWith("/method/")) {
                JSONObject answer = new JSONObject();
                try {
                    synchronized (this) {
                        answer.put("response", method(path.substring(8), params));
                    }
                } catch (ApiError e) {
                    answer.put("error", new JSONObject().put("error_code", e.code).put("error_msg", e.getMessage()));
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/token")) {
                JSONObject answer = token(params);
                send(exchange, answer.has("error") ? 401 : 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/search")) {
                send(exchange, 200, "text/javascript; charset=utf-8", itunes(params).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/audio/")) {
                String[] toneAndSeconds = path.substring(7).replace(".wav", "").split("-");
                send(exchange, 200, "audio/wav", wav(Integer.parseInt(toneAndSeconds[0]), Integer.parseInt(toneAndSeconds[1])));
            } else if (path.startsWith("/img/") || path.startsWith("/captcha/")) {
                String[] parts = path.split("/");
                String text = parts[1].equals("captcha") ? captchaOf(parts[2].replace(".png", "")) : null;
                send(exchange, 200, "image/png", png(text == null ? parts[2] : "ffffff", text));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The query's fields and the form body's (the app appends "&lang=..&access_token=..&v=.." to it). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; )
            body.write(buffer, 0, n);
        for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the API's methods ----

    private Object method(String name, Map<String, String> p) throws JSONException {
        int me = userOfToken(p.get("access_token"));
        if (me == 0)
            throw new ApiError(5, "User authorization failed: invalid access_token (4).");
        int owner = p.containsKey("owner_id") ? num(p, "owner_id", 0) : num(p, "user_id", me);
        switch (name) {
            case "audio.get":
                if (p.containsKey("album_id"))
                    return page(playlistTracks(find(data.getJSONArray("playlists"), owner, num(p, "album_id", 0))), p);
                List<Object> own = new ArrayList<>();
                for (JSONObject track : tracks)
                    if (track.getInt("owner_id") == owner)
                        own.add(audio(track));
                return page(own, p);
            case "audio.search":
                String q = p.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
                if (q.isEmpty())
                    throw new ApiError(100, "One of the parameters specified was missing or invalid: q is undefined");
                List<Object> found = new ArrayList<>();
                for (JSONObject track : tracks) {
                    String text = track.getString("artist") + (num(p, "performer_only", 0) == 1 ? "" : " " + track.getString("title"));
                    if (text.toLowerCase(Locale.ROOT).contains(q))
                        found.add(audio(track));
                }
                return page(found, p);
            case "audio.getPopular":
                List<JSONObject> all = new ArrayList<>(tracks);
                // Popularity here is only the stored plays count, highest first, with repeated
                // artist and title pairs dropped, rather than the real API's own ranking.
                all.sort(Comparator.comparingInt(t -> -t.optInt("plays")));
                return page(distinct(all), p);
            case "audio.getRecommendations":
                return page(distinct(recommendations(me)), p);
            case "audio.getPlaylists":
                List<Object> playlists = new ArrayList<>();
                JSONArray stored = data.getJSONArray("playlists");
                for (int i = 0; i < stored.length(); i++)
                    if (stored.getJSONObject(i).getInt("owner_id") == owner)
                        playlists.add(playlist(stored.getJSONObject(i)));
                return page(playlists, p);
            case "audio.add":
                JSONObject copy = new JSONObject(trackOf(owner, num(p, "audio_id", 0)).toString());
                int id = 1;
                for (JSONObject track : tracks)
                    id = Math.max(id, track.getInt("id") + 1);
                tracks.add(0, copy.put("id", id).put("owner_id", me));
                return id;
            case "audio.delete":
                JSONObject track = trackOf(owner, num(p, "audio_id", 0));
                if (owner != me)
                    throw new ApiError(15, "Access denied: you can delete only your own audio");
                tracks.remove(track);
                return 1;
            case "audio.getLyrics":
                JSONObject lyrics = find(data.getJSONArray("lyrics"), null, num(p, "lyrics_id", 0));
                return new JSONObject().put("lyrics_id", lyrics.getInt("id")).put("text", lyrics.getString("text"));
            case "friends.get":
                List<JSONObject> friends = friendsOf(owner);
                if ("name".equals(p.get("order")))
                    friends.sort(Comparator.comparing(u -> u.optString("first_name")));
                List<Object> items = new ArrayList<>();
                for (JSONObject user : friends)
                    items.add(user(user, me));
                return page(items, p);
            case "users.get":
                JSONArray users = new JSONArray();
                for (String key : p.getOrDefault("user_ids", String.valueOf(me)).split(",")) {
                    JSONArray known = data.getJSONArray("users");
                    for (int i = 0; i < known.length(); i++) {
                        JSONObject user = known.getJSONObject(i);
                        if (key.trim().equals(String.valueOf(user.getInt("id"))) || key.trim().equals(user.optString("screen_name")))
                            users.put(user(user, me));
                    }
                }
                return users;
            case "groups.getById":
                JSONArray groups = new JSONArray();
                for (String key : p.getOrDefault("group_ids", p.getOrDefault("group_id", "")).split(","))
                    if (!key.trim().isEmpty())
                        groups.put(withPhotos(find(data.getJSONArray("groups"), null, Integer.parseInt(key.trim())), null));
                return groups;
            default:
                throw new ApiError(3, "Unknown method passed: " + name);
        }
    }

    private int userOfToken(String token) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++)
            if (accounts.getJSONObject(i).getString("token").equals(token))
                return accounts.getJSONObject(i).getInt("user_id");
        return 0;
    }

    private static int num(Map<String, String> p, String key, int defValue) {
        try {
            return p.containsKey(key) ? Integer.parseInt(p.get(key).trim()) : defValue;
        } catch (NumberFormatException e) {
            throw new ApiError(100, "One of the parameters specified was missing or invalid: " + key + " not integer");
        }
    }

    /** {"count": all, "items": the offset/count page}. */
    private static JSONObject page(List<?> items, Map<String, String> p) throws JSONException {
        int offset = Math.min(items.size(), Math.max(0, num(p, "offset", 0)));
        int end = Math.min(items.size(), offset + Math.max(0, num(p, "count", 100)));
        return new JSONObject().put("count", items.size()).put("items", new JSONArray(items.subList(offset, end)));
    }

    /** The entry with this id (and owner, when given); error 100 when there is none. */
    private static JSONObject find(JSONArray array, Integer owner, int id) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            if (o.getInt("id") == id && (owner == null || o.getInt("owner_id") == owner))
                return o;
        }
        throw new ApiError(100, "One of the parameters specified was missing or invalid: no such id " + id);
    }

    private JSONObject trackOf(int owner, int id) throws JSONException {
        for (JSONObject track : tracks)
            if (track.getInt("owner_id") == owner && track.getInt("id") == id)
                return track;
        throw new ApiError(15, "Access denied: no audio " + owner + "_" + id);
    }

    /** The tracks as the API gives them, one per artist and title. */
    private List<Object> distinct(List<JSONObject> list) throws JSONException {
        Set<String> seen = new HashSet<>();
        List<Object> out = new ArrayList<>();
        for (JSONObject track : list)
            if (seen.add((track.getString("artist") + "\n" + track.getString("title")).toLowerCase(Locale.ROOT)))
                out.add(audio(track));
        return out;
    }

    private List<Object> playlistTracks(JSONObject playlist) throws JSONException {
        List<Object> out = new ArrayList<>();
        JSONArray refs = playlist.getJSONArray("tracks");
        for (int i = 0; i < refs.length(); i++)
            for (JSONObject track : tracks)
                if (track.getInt("owner_id") == refs.getJSONArray(i).getInt(0) && track.getInt("id") == refs.getJSONArray(i).getInt(1))
                    out.add(audio(track));
        return out;
    }

    /** Others' tracks by the artists or in the genres of the user's own, most played first. */
    private List<JSONObject> recommendations(int me) throws JSONException {
        // Recommendations come only from the data file, from shared artists or genre ids with the
        // user's own tracks, rather than from the real service's recommendation.
        Set<String> mine = new HashSet<>();
        for (JSONObject track : tracks)
            if (track.getInt("owner_id") == me)
                mine.addAll(Arrays.asList("a:" + track.getString("artist"), "g:" + track.optInt("genre_id"), "t:" + track.getString("artist") + "\n" + track.getString("title")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject track : tracks)
            if (track.getInt("owner_id") != me && !mine.contains("t:" + track.getString("artist") + "\n" + track.getString("title"))
                    && (mine.contains("a:" + track.getString("artist")) || mine.contains("g:" + track.optInt("genre_id"))))
                out.add(track);
        out.sort(Comparator.comparingInt(t -> -t.optInt("plays")));
        return out;
    }

    private List<JSONObject> friendsOf(int user) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray pairs = data.getJSONArray("friendships");
        for (int i = 0; i < pairs.length(); i++) {
            JSONArray pair = pairs.getJSONArray(i);
            if (pair.getInt(0) == user || pair.getInt(1) == user)
                out.add(find(data.getJSONArray("users"), null, pair.getInt(pair.getInt(0) == user ? 1 : 0)));
        }
        return out;
    }

    private JSONObject audio(JSONObject track) throws JSONException {
        JSONObject audio = new JSONObject(track.toString());
        boolean blocked = audio.optBoolean("blocked");
        Object tone = audio.remove("tone");
        // A playable track links to a sine tone this server generates from its stored tone and
        // duration, not to a recording as the real API gives. A blocked track gets an empty URL
        // and is_licensed false.
        audio.put("url", blocked ? "" : base + "/audio/" + tone + "-" + audio.getInt("duration") + ".wav");
        audio.put("is_licensed", !blocked).put("access_key", "ak" + audio.getInt("id"));
        audio.put("main_artists", new JSONArray().put(new JSONObject().put("name", audio.getString("artist"))));
        audio.remove("blocked");
        audio.remove("plays");
        return audio;
    }

    private JSONObject user(JSONObject stored, int me) throws JSONException {
        boolean friend = false;
        for (JSONObject f : friendsOf(me))
            friend |= f.getInt("id") == stored.getInt("id");
        // Every user comes back with is_closed false and can_access_closed true, where the real
        // API reports each profile's own privacy.
        return withPhotos(stored, null).put("is_friend", friend ? 1 : 0).put("can_access_closed", true).put("is_closed", false);
    }

    /** A copy with photo_50/100/200 (or the playlist's photo object) pointing at placeholder images. */
    private JSONObject withPhotos(JSONObject stored, int[] sizes) throws JSONException {
        JSONObject out = new JSONObject(stored.toString());
        String image = base + "/img/" + out.remove("color") + "/";
        if (sizes == null) {
            for (int size : new int[]{50, 100, 200})
                out.put("photo_" + size, image + size + ".png");
            return out;
        }
        JSONObject photo = new JSONObject().put("width", 300).put("height", 300);
        for (int size : sizes)
            photo.put("photo_" + size, image + size + ".png");
        return out.put("photo", photo);
    }

    private JSONObject playlist(JSONObject stored) throws JSONException {
        JSONObject out = withPhotos(stored, new int[]{34, 68, 135, 270, 300, 600, 1200});
        out.put("count", ((JSONArray) out.remove("tracks")).length());
        return out;
    }

    // ---- the OAuth token endpoint ----

    private JSONObject token(Map<String, String> p) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (!"password".equals(p.get("grant_type")) || !account.getString("login").equals(p.get("username"))
                    || !account.getString("password").equals(p.get("password")))
                continue;
            String sid = "sid" + account.getInt("user_id");
            if (account.has("captcha") && !(sid.equals(p.get("captcha_sid")) && account.getString("captcha").equals(p.get("captcha_key"))))
                return new JSONObject().put("error", "need_captcha").put("captcha_sid", sid).put("captcha_img", base + "/captcha/" + sid + ".png");
            if (account.has("two_factor") && !p.containsKey("code"))
                return new JSONObject().put("error", "need_validation").put("validation_type", "2fa_app")
                        .put("error_description", "use app code");
            if (account.has("two_factor") && !account.getString("two_factor").equals(p.get("code")))
                return new JSONObject().put("error", "invalid_request").put("error_type", "otp_format_is_incorrect")
                        .put("error_description", "wrong code");
            return new JSONObject().put("access_token", account.getString("token")).put("expires_in", 0).put("user_id", account.getInt("user_id"));
        }
        return new JSONObject().put("error", "invalid_client").put("error_description", "Username or password is incorrect");
    }

    private String captchaOf(String sid) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++)
            if (sid.equals("sid" + accounts.getJSONObject(i).getInt("user_id")))
                return accounts.getJSONObject(i).optString("captcha");
        return "";
    }

    // ---- the iTunes search API ----

    /** The entries holding every word of the term, at most "limit". */
    private JSONObject itunes(Map<String, String> p) throws JSONException {
        JSONArray results = new JSONArray();
        JSONArray entries = data.getJSONArray("itunes");
        String[] words = p.getOrDefault("term", "").toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        // Matches keep the data file's order up to the limit, where the real iTunes search ranks
        // its results by relevance.
        for (int i = 0; i < entries.length() && results.length() < num(p, "limit", 50); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String text = (entry.getString("artistName") + " " + entry.getString("trackName") + " " + entry.getString("collectionName")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words)
                all &= text.contains(word);
            if (all) {
                JSONObject result = new JSONObject(entry.toString()).put("wrapperType", "track").put("kind", "song");
                // The artwork link leads to a solid-colour image served as PNG despite the .jpg
                // name, where the real iTunes URL gives a JPEG of the cover.
                results.put(result.put("artworkUrl100", base + "/img/" + result.remove("color") + "/100x100bb.jpg"));
            }
        }
        return new JSONObject().put("resultCount", results.length()).put("results", results);
    }

    // ---- generated files ----

    /** A 16-bit mono 8 kHz WAV of a sine tone. */
    private static byte[] wav(int hz, int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++)
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        return b.array();
    }

    /** A solid 300x300 PNG of the colour (hex RGB), with the text drawn on it when given. */
    private static byte[] png(String color, String text) throws IOException {
        BufferedImage image = new BufferedImage(text == null ? 300 : 160, text == null ? 300 : 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(color, 16)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        if (text != null) {
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 36));
            g.drawString(text, 20, 44);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
