// Stand-in for the web services the app calls, none of which can be had here: the placeholder
// hosts of its own services (firmware lists and files, pen images, language packs, the OCR
// allow-list, paper metadata and covers, note zips, PUI posts, transcription search) and the
// Google Drive v2, Google Calendar v3 and Microsoft Graph calendar calls to their real hosts.
// One local server on the loopback, https on 443 and http on 80, picks the service by the Host
// header. The test JVM maps the names to the loopback (-Djdk.net.hosts.file=stubs/server/hosts)
// and trusts the certificate of the key store it serves with (system property standin.keystore,
// default target/standin.jks, password "standin").
// What the app reads is plain files under stubs/server/data/<host>/<path> (system property
// standin.data): a folder named *.zip is served as a zip of its files and a file <name>.solid
// ("width height rrggbb") as a solid placeholder image <name> (.png or .jpg), both made at start.
// What the app posts (Drive files, calendar events, PUI posts, transcriptions) is kept in memory
// until stop().
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebStandIn {
    private WebStandIn() {
    }

    /** Hosts that serve the same files as another. */
    private static final Map<String, String> SAME_FILES = Map.of(
            "pendata.example", "assets.example",
            "nbs.notes.example", "notes.example");

    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService pool;
    private static File dataDir;
    private static final Map<String, byte[]> built = new HashMap<>();   // "host/path" -> zip or image
    private static GoogleDrive drive;
    private static Calendars calendars;
    private static Posts posts;

    public static synchronized void start() {
        if (https != null) return;
        try {
            dataDir = new File(System.getProperty("standin.data", "stubs/server/data"));
            build(dataDir, "");
            drive = new GoogleDrive();
            calendars = new Calendars();
            posts = new Posts();

            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance(new File(System.getProperty("standin.keystore", "target/standin.jks")), password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "web-standin");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getLoopbackAddress();
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            for (HttpServer server : new HttpServer[]{https, http}) {
                server.createContext("/", WebStandIn::handle);
                server.setExecutor(pool);
                server.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("web stand-in did not start", e);
        }
    }

    public static synchronized void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        https = null;
        http = null;
        pool = null;
        built.clear();
        drive = null;
        calendars = null;
        posts = null;
    }

    // ---- what the app posted -------------------------------------------------------------

    /** Events inserted into a Google calendar ("primary"), as the server keeps them. */
    public static List<JsonObject> calendarEvents(String calendarId) {
        Calendars c = calendars;
        return c == null ? new ArrayList<>() : c.googleEvents(calendarId);
    }

    /** Events posted to Microsoft Graph (/me/events). */
    public static List<JsonObject> graphEvents() {
        Calendars c = calendars;
        return c == null ? new ArrayList<>() : c.graphEvents();
    }

    // ---- dispatch ------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            String method = override != null ? override.toUpperCase() : ex.getRequestMethod();
            boolean done;
            switch (host) {
                case "www.googleapis.com":
                    done = path.startsWith("/calendar/") ? calendars.google(ex, method, path) : drive.handle(ex, method, path);
                    break;
                case "graph.microsoft.com":
                    done = calendars.graph(ex, method, path);
                    break;
                case "resource-studio.example":
                    done = posts.pui(ex, method, path);
                    break;
                case "transcribe.example":
                    done = posts.transcribe(ex, method, path);
                    break;
                default:
                    done = false;
            }
            if (!done) serveFile(ex, host, method, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveFile(HttpExchange ex, String host, String method, String path) throws IOException {
        String key = SAME_FILES.getOrDefault(host, host) + path;
        byte[] body = built.get(key);
        File file = new File(dataDir, key);
        if (body == null && !path.contains("..") && !file.isFile()) file = new File(dataDir, key + ".json");
        if (!method.equals("GET") || path.contains("..") || (body == null && !file.isFile())) {
            error(ex, 404, "Not Found: " + path);
            return;
        }
        String name = body != null ? key : file.getName();
        String type = name.endsWith(".json") ? "application/json; charset=UTF-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        send(ex, 200, type, body != null ? body : Files.readAllBytes(file.toPath()));
    }

    // ---- helpers for the services ----------------------------------------------------------

    static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        return in.readAllBytes();
    }

    static JsonObject jsonBody(HttpExchange ex) throws IOException {
        return json(body(ex));
    }

    static JsonObject json(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An error in the shape Google's clients read ({"error": {"code", "message"}}). */
    static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        sendJson(ex, code, body);
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    // ---- data made at start ----------------------------------------------------------------

    private static void build(File dir, String rel) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = rel.isEmpty() ? f.getName() : rel + "/" + f.getName();
            if (f.isDirectory() && f.getName().endsWith(".zip")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    addToZip(zip, f, "");
                }
                built.put(name, out.toByteArray());
            } else if (f.isDirectory()) {
                build(f, name);
            } else if (f.getName().endsWith(".solid")) {
                built.put(name.substring(0, name.length() - 6), image(f));
            }
        }
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addToZip(zip, f, prefix + f.getName() + "/");
                continue;
            }
            boolean solid = f.getName().endsWith(".solid");
            String name = solid ? f.getName().substring(0, f.getName().length() - 6) : f.getName();
            zip.putNextEntry(new ZipEntry(prefix + name));
            zip.write(solid ? image(f) : Files.readAllBytes(f.toPath()));
            zip.closeEntry();
        }
    }

    /** A solid image from "width height rrggbb", in the format its name (without .solid) ends with. */
    private static byte[] image(File spec) throws IOException {
        String[] v = new String(Files.readAllBytes(spec.toPath()), StandardCharsets.UTF_8).trim().split("\\s+");
        int width = Integer.parseInt(v[0]), height = Integer.parseInt(v[1]);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Integer.parseInt(v[2].replace("#", ""), 16));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        String name = spec.getName().substring(0, spec.getName().length() - 6);
        String format = name.endsWith(".png") ? "png" : "jpeg";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
