// Part of the web stand-in (see WebStandIn): the calendars the app writes to. Google Calendar v3
// at www.googleapis.com as QuickAddControl calls it through google-api-services-calendar (events
// insert and quickAdd under /calendar/v3/calendars/{id}/events; the account's settings are
// a data file), and Microsoft Graph's /v1.0/me/events as OutlookCalendarCtrl posts to it (a
// request without an access token gets 401, as Graph answers). Events are kept in memory.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Calendars {
    private static final Pattern EVENTS = Pattern.compile("/calendar/v3/calendars/([^/]+)/events(/quickAdd)?");

    private final Map<String, List<JsonObject>> google = new LinkedHashMap<>();
    private final List<JsonObject> graph = new ArrayList<>();
    private int next;

    synchronized List<JsonObject> googleEvents(String calendarId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : google.getOrDefault(calendarId, new ArrayList<>())) list.add(e.deepCopy());
        return list;
    }

    synchronized List<JsonObject> graphEvents() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : graph) list.add(e.deepCopy());
        return list;
    }

    synchronized boolean google(HttpExchange ex, String method, String path) throws IOException {
        Matcher m = EVENTS.matcher(path);
        if (!m.matches()) return false;
        if (!method.equals("POST")) return false;
        List<JsonObject> events = google.computeIfAbsent(m.group(1), id -> new ArrayList<>());
        JsonObject event = m.group(2) == null ? WebStandIn.jsonBody(ex) : quickAdd(WebStandIn.query(ex).getOrDefault("text", ""));
        event.addProperty("kind", "calendar#event");
        event.addProperty("id", "event" + (++next));
        event.addProperty("status", "confirmed");
        event.addProperty("created", WebStandIn.now());
        event.addProperty("updated", WebStandIn.now());
        events.add(event);
        WebStandIn.sendJson(ex, 200, event);
        return true;
    }

    /**
     * Quick add reads the event from its text. The app ends the text with "year/month/day", which
     * gives an all-day event on that day; the rest is the summary. Text without a date falls on
     * today.
     */
    private static JsonObject quickAdd(String text) {
        Matcher m = Pattern.compile("(.*?)\\s*(\\d{4})/(\\d{1,2})/(\\d{1,2})\\s*").matcher(text);
        boolean dated = m.matches();
        LocalDate day = dated ? LocalDate.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))) : LocalDate.now();
        JsonObject event = new JsonObject();
        event.addProperty("summary", dated ? m.group(1) : text);
        event.add("start", date(day));
        event.add("end", date(day.plusDays(1)));
        return event;
    }

    private static JsonObject date(LocalDate day) {
        JsonObject date = new JsonObject();
        date.addProperty("date", day.toString());
        return date;
    }

    synchronized boolean graph(HttpExchange ex, String method, String path) throws IOException {
        if (!path.equals("/v1.0/me/events")) return false;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        if (token.isEmpty() || token.equals("null")) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "InvalidAuthenticationToken");
            error.addProperty("message", "Access token is empty.");
            JsonObject body = new JsonObject();
            body.add("error", error);
            WebStandIn.sendJson(ex, 401, body);
            return true;
        }
        if (!method.equals("POST")) return false;
        JsonObject event = WebStandIn.jsonBody(ex);
        event.addProperty("id", "event" + (++next));
        event.addProperty("createdDateTime", WebStandIn.now());
        graph.add(event);
        WebStandIn.sendJson(ex, 201, event);
        return true;
    }
}
