// Part of the web stand-in (see WebStandIn): Google Drive v2 at www.googleapis.com as the app's
// drive tasks and GoogleDriveBaseActivity call it through google-api-services-drive: files list
// (q with 'id' in parents, title =/contains, mimeType, trashed, and/or, parentheses), get, get
// ?alt=media (with Range, as MediaHttpDownloader asks), insert (metadata only, or with media by
// a resumable upload, MediaHttpUploader's default), patch and delete. It keeps what is uploaded.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GoogleDrive {
    private static final String BASE = "https://www.googleapis.com";
    private static final String FOLDER = "application/vnd.google-apps.folder";

    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int next;

    private static final class Upload {
        JsonObject meta;
        String type;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    synchronized boolean handle(HttpExchange ex, String method, String path) throws IOException {
        Map<String, String> q = WebStandIn.query(ex);
        if (path.equals("/upload/drive/v2/files")) return upload(ex, method, q);
        if (!path.equals("/drive/v2/files") && !path.startsWith("/drive/v2/files/")) return false;
        String[] p = path.substring("/drive/v2/files".length()).split("/");   // "", id
        // File listing returns every match in one response with no nextPageToken, and maxResults
        // and pageToken are ignored, whereas Drive v2 pages its results.
        if (p.length <= 1) {
            if (method.equals("GET")) {
                Predicate<JsonObject> match;
                try {
                    match = q.containsKey("q") ? new Query(q.get("q")).parse() : f -> true;
                } catch (IllegalArgumentException e) {
                    WebStandIn.error(ex, 400, "Invalid query: " + q.get("q"));
                    return true;
                }
                JsonArray items = new JsonArray();
                for (JsonObject f : files.values()) if (match.test(f)) items.add(f);
                JsonObject list = new JsonObject();
                list.addProperty("kind", "drive#fileList");
                list.add("items", items);
                WebStandIn.sendJson(ex, 200, list);
                return true;
            }
            if (!method.equals("POST")) return false;
            WebStandIn.sendJson(ex, 200, create(WebStandIn.jsonBody(ex), null, null));
            return true;
        }
        String id = p[1];
        JsonObject file = files.get(id);
        if (file == null) {
            WebStandIn.error(ex, 404, "File not found: " + id);
            return true;
        }
        if (p.length != 2) return false;
        switch (method) {
            case "GET":
                if ("media".equals(q.get("alt"))) media(ex, file);
                else WebStandIn.sendJson(ex, 200, file);
                return true;
            case "PATCH":
                for (Map.Entry<String, JsonElement> e : WebStandIn.jsonBody(ex).entrySet()) {
                    String k = e.getKey();
                    if (k.equals("parents")) file.add(k, parents(e.getValue()));
                    else if (k.equals("labels")) file.getAsJsonObject("labels").asMap().putAll(e.getValue().getAsJsonObject().asMap());
                    else if (!Arrays.asList("id", "kind", "fileSize", "downloadUrl", "createdDate").contains(k)) file.add(k, e.getValue());
                }
                file.addProperty("modifiedDate", WebStandIn.now());
                WebStandIn.sendJson(ex, 200, file);
                return true;
            case "DELETE":
                delete(id);
                WebStandIn.send(ex, 204, null, new byte[0]);
                return true;
            default:
                return false;
        }
    }

    private boolean upload(HttpExchange ex, String method, Map<String, String> q) throws IOException {
        // Only resumable uploads are served; a POST with uploadType=media or multipart falls
        // through as unhandled, while Drive v2 accepts all three upload types.
        if (method.equals("POST") && "resumable".equals(q.get("uploadType"))) {
            Upload upload = new Upload();
            upload.meta = WebStandIn.jsonBody(ex);
            upload.type = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
            String uploadId = "upload" + (++next);
            uploads.put(uploadId, upload);
            ex.getResponseHeaders().set("Location", BASE + "/upload/drive/v2/files?uploadType=resumable&upload_id=" + uploadId);
            WebStandIn.send(ex, 200, null, new byte[0]);
        } else if (method.equals("PUT") && q.containsKey("upload_id")) {
            Upload upload = uploads.get(q.get("upload_id"));
            if (upload == null) {
                WebStandIn.error(ex, 404, "No such upload");
                return true;
            }
            upload.data.write(WebStandIn.body(ex));
            // Content-Range: "bytes a-b/total", "bytes a-b/*" (length not known yet) or "bytes */total"
            String range = String.valueOf(ex.getRequestHeaders().getFirst("Content-Range"));
            String total = range.substring(range.indexOf('/') + 1);
            if (!total.equals("*") && upload.data.size() >= Long.parseLong(total.trim())) {
                uploads.remove(q.get("upload_id"));
                WebStandIn.sendJson(ex, 200, create(upload.meta, upload.data.toByteArray(), upload.type));
            } else {
                // 308 Resume Incomplete tells the uploader how much has arrived.
                if (upload.data.size() > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (upload.data.size() - 1));
                WebStandIn.send(ex, 308, null, new byte[0]);
            }
        } else {
            return false;
        }
        return true;
    }

    private JsonObject create(JsonObject meta, byte[] data, String type) {
        String id = "file" + (++next);
        JsonObject f = meta.deepCopy();
        f.addProperty("kind", "drive#file");
        f.addProperty("id", id);
        if (!f.has("title")) f.addProperty("title", "Untitled");
        if (!f.has("mimeType")) f.addProperty("mimeType", type != null ? type : "application/octet-stream");
        f.add("parents", parents(f.get("parents")));
        // Only the trashed label is set, unlike Drive v2, whose labels also carry starred, hidden,
        // restricted and viewed.
        JsonObject labels = new JsonObject();
        labels.addProperty("trashed", false);
        f.add("labels", labels);
        String now = WebStandIn.now();
        f.addProperty("createdDate", now);
        f.addProperty("modifiedDate", now);
        if (!FOLDER.equals(f.get("mimeType").getAsString())) {
            byte[] content = data == null ? new byte[0] : data;
            contents.put(id, content);
            f.addProperty("fileSize", String.valueOf(content.length));
            f.addProperty("downloadUrl", BASE + "/drive/v2/files/" + id + "?alt=media");
        }
        files.put(id, f);
        return f;
    }

    /** Parent references; none means the root folder, whose id is "root" here. */
    private static JsonArray parents(JsonElement given) {
        List<String> ids = new ArrayList<>();
        if (given != null && given.isJsonArray()) {
            for (JsonElement e : given.getAsJsonArray()) ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        // Files outside any folder get the literal parent id "root" here, whereas Drive v2 reports
        // the root folder's own id with isRoot true and accepts "root" only as an alias.
        if (ids.isEmpty()) ids.add("root");
        JsonArray parents = new JsonArray();
        for (String id : ids) {
            JsonObject ref = new JsonObject();
            ref.addProperty("kind", "drive#parentReference");
            ref.addProperty("id", id);
            ref.addProperty("isRoot", id.equals("root"));
            parents.add(ref);
        }
        return parents;
    }

    private static List<String> parentIds(JsonObject f) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : f.getAsJsonArray("parents")) ids.add(e.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    /** Deletes the file and, for a folder, everything in it. */
    private void delete(String id) {
        files.remove(id);
        contents.remove(id);
        List<String> children = new ArrayList<>();
        for (JsonObject f : files.values()) if (parentIds(f).contains(id)) children.add(f.get("id").getAsString());
        for (String child : children) delete(child);
    }

    private void media(HttpExchange ex, JsonObject file) throws IOException {
        byte[] data = contents.getOrDefault(file.get("id").getAsString(), new byte[0]);
        String type = file.get("mimeType").getAsString();
        // Only a single "bytes=from-to" or "bytes=from-" range is honoured; a suffix range such as
        // "bytes=-500" or a list of ranges gets the whole file with 200, unlike Drive, which
        // serves standard HTTP ranges.
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (data.length == 0 || !range.matches()) {
            WebStandIn.send(ex, 200, type, data);
            return;
        }
        int from = (int) Math.min(Long.parseLong(range.group(1)), Integer.MAX_VALUE);
        int to = range.group(2).isEmpty() ? data.length - 1 : (int) Math.min(Long.parseLong(range.group(2)), data.length - 1);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            WebStandIn.send(ex, 416, null, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        WebStandIn.send(ex, 206, type, Arrays.copyOfRange(data, from, to + 1));
    }

    /** Drive v2 search: terms joined by and/or (and binds first), parentheses. */
    private static final class Query {
        private final List<String> tokens = new ArrayList<>();
        private int at;

        Query(String q) {
            Matcher m = Pattern.compile("'((?:\\\\.|[^'\\\\])*)'|[=()]|[^\\s=()']+").matcher(q);
            while (m.find()) tokens.add(m.group(1) != null ? "'" + m.group(1).replaceAll("\\\\(.)", "$1") : m.group());
        }

        Predicate<JsonObject> parse() {
            Predicate<JsonObject> p = or();
            if (at != tokens.size()) throw new IllegalArgumentException("Invalid query");
            return p;
        }

        private boolean next(String word) {
            if (at < tokens.size() && tokens.get(at).equalsIgnoreCase(word)) {
                at++;
                return true;
            }
            return false;
        }

        private String take() {
            if (at >= tokens.size()) throw new IllegalArgumentException("Invalid query");
            return tokens.get(at++);
        }

        private Predicate<JsonObject> or() {
            Predicate<JsonObject> p = and();
            while (next("or")) p = p.or(and());
            return p;
        }

        private Predicate<JsonObject> and() {
            Predicate<JsonObject> p = term();
            while (next("and")) p = p.and(term());
            return p;
        }

        private Predicate<JsonObject> term() {
            if (next("(")) {
                Predicate<JsonObject> p = or();
                if (!next(")")) throw new IllegalArgumentException("Invalid query");
                return p;
            }
            String left = take();
            if (left.startsWith("'")) {   // 'id' in parents
                if (!next("in") || !next("parents")) throw new IllegalArgumentException("Invalid query");
                String id = left.substring(1);
                return f -> parentIds(f).contains(id);
            }
            String op = take();
            String right = take();
            String value = right.startsWith("'") ? right.substring(1) : right;
            Function<JsonObject, String> field = left.equals("trashed")
                    ? f -> f.getAsJsonObject("labels").get("trashed").getAsString()
                    : f -> f.has(left) ? f.get(left).getAsString() : "";
            // Only = and contains are understood, so a query using !=, <, >, not, has, fullText or
            // a date comparison is answered with 400 here though Drive v2 accepts it.
            switch (op.toLowerCase()) {
                case "=":
                    return f -> field.apply(f).equals(value);
                case "contains":
                    return f -> field.apply(f).contains(value);
                default:
                    throw new IllegalArgumentException("Invalid query");
            }
        }
    }
}
