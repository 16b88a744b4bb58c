// Part of the web stand-in (see WebStandIn): what the app posts about pages. PUI posts go to the
// URL a paper symbol carries (the sample metadata points them at resource-studio.example/pui/...,
// as SendPostPUIPagesAsyncTask sends them); each is kept, and the answer gives the page where it
// can be seen again and the service's state. Transcriptions go to transcribe.example/search (as
// SendPostTranscribeAsyncTask sends them); the last one of each page is kept and GET /search?q=
// finds the pages whose text holds q.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Posts {
    private static final String POSTS = "/pui/posts/";

    private final List<JsonObject> pui = new ArrayList<>();
    private final Map<String, JsonObject> transcripts = new LinkedHashMap<>();

    synchronized boolean pui(HttpExchange ex, String method, String path) throws IOException {
        if (!path.startsWith("/pui/")) return false;
        if (method.equals("GET") && path.startsWith(POSTS)) {
            int n = Integer.parseInt("0" + path.substring(POSTS.length()).replaceAll("\\D", ""));
            if (n < 1 || n > pui.size()) return false;
            WebStandIn.sendJson(ex, 200, pui.get(n - 1));
            return true;
        }
        if (!method.equals("POST")) return false;
        JsonObject post = WebStandIn.jsonBody(ex);
        post.addProperty("target", path);
        pui.add(post);
        JsonObject content = new JsonObject();
        content.addProperty("isActive", true);
        content.addProperty("pages", post.has("pages") ? post.getAsJsonArray("pages").size() : 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", "https://resource-studio.example" + POSTS + pui.size());
        answer.add("content", content);
        WebStandIn.sendJson(ex, 200, answer);
        return true;
    }

    synchronized boolean transcribe(HttpExchange ex, String method, String path) throws IOException {
        if (!path.equals("/search")) return false;
        if (method.equals("POST")) {
            JsonObject text = WebStandIn.jsonBody(ex);
            String pageId = String.valueOf(text.get("pageid"));
            transcripts.put(pageId, text);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "ok");
            answer.add("pageid", text.get("pageid"));
            WebStandIn.sendJson(ex, 200, answer);
            return true;
        }
        if (!method.equals("GET")) return false;
        String q = WebStandIn.query(ex).getOrDefault("q", "").toLowerCase(Locale.ROOT);
        JsonArray items = new JsonArray();
        for (JsonObject t : transcripts.values()) {
            String text = t.has("transText") && !t.get("transText").isJsonNull() ? t.get("transText").getAsString() : "";
            if (!text.toLowerCase(Locale.ROOT).contains(q)) continue;
            JsonObject item = new JsonObject();
            for (String key : new String[]{"userid", "pageid", "pageName", "transText"}) if (t.has(key)) item.add(key, t.get(key));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        WebStandIn.sendJson(ex, 200, answer);
        return true;
    }
}
