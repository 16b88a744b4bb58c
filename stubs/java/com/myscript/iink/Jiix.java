// Part of the MyScript iink stand-in (no counterpart in the SDK): writes a part's strokes as JIIX.
// Coordinates are millimetres, times milliseconds. The stand-in recognises nothing, so it cannot
// tell text from shapes: all ink is handed on as text ("kind":"text") with empty labels. Strokes
// that share a first force value (the app sends its group number there) form one word.
package com.myscript.iink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Jiix {

    private Jiix() {
    }

    static String build(ContentPart part, Renderer renderer) throws java.io.IOException {
        try {
            JSONObject root = new JSONObject();
            root.put("type", part.getType());
            boundingBox(root, part.strokes, renderer);
            JSONArray words = new JSONArray();
            JSONArray items = new JSONArray();
            Map<Float, List<InkStroke>> groups = new LinkedHashMap<>();
            for (InkStroke s : part.strokes) {
                List<InkStroke> group = groups.get(s.f[0]);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(s.f[0], group);
                }
                group.add(s);
            }
            for (List<InkStroke> group : groups.values()) {
                JSONObject word = new JSONObject();
                word.put("label", "");
                boundingBox(word, group, renderer);
                JSONArray wordItems = new JSONArray();
                for (InkStroke s : group) {
                    wordItems.put(item(s, renderer));
                    items.put(item(s, renderer));
                }
                word.put("items", wordItems);
                words.put(word);
            }
            if (part.getType().equals("Text")) {
                root.put("label", "");
                root.put("words", words);
            } else {
                JSONArray elements = new JSONArray();
                if (!part.strokes.isEmpty()) {
                    JSONObject element = new JSONObject();
                    element.put("type", part.getType().equals("Raw Content") ? "Raw Content" : "Text");
                    element.put("kind", "text");
                    boundingBox(element, part.strokes, renderer);
                    element.put("label", "");
                    element.put("words", words);
                    element.put("items", items);
                    elements.put(element);
                }
                root.put("elements", elements);
            }
            return root.toString();
        } catch (JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    private static JSONObject item(InkStroke s, Renderer renderer) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject item = new JSONObject();
        item.put("type", "stroke");
        item.put("timestamp", format.format(new Date(s.t[0])));
        JSONArray x = new JSONArray(), y = new JSONArray(), f = new JSONArray(), t = new JSONArray();
        for (int i = 0; i < s.size; i++) {
            x.put(number(renderer.toMmX(s.x[i])));
            y.put(number(renderer.toMmY(s.y[i])));
            f.put(number(s.f[i]));
            t.put(s.t[i]);
        }
        item.put("X", x);
        item.put("Y", y);
        item.put("F", f);
        item.put("T", t);
        return item;
    }

    private static void boundingBox(JSONObject target, List<InkStroke> strokes, Renderer renderer) throws JSONException {
        float[] b = InkStroke.bounds(strokes);
        if (b == null) {
            return;
        }
        JSONObject box = new JSONObject();
        box.put("x", number(renderer.toMmX(b[0])));
        box.put("y", number(renderer.toMmY(b[1])));
        box.put("width", number(renderer.toMmX(b[2] - b[0])));
        box.put("height", number(renderer.toMmY(b[3] - b[1])));
        target.put("bounding-box", box);
    }

    /**
     * Whole values as integers (the app reads stroke forces back as Integer), others to 0.01.
     */
    private static Object number(float v) {
        double rounded = Math.round(v * 100.0) / 100.0;
        if (rounded == Math.rint(rounded) && Math.abs(rounded) < Integer.MAX_VALUE) {
            return (int) rounded;
        }
        return rounded;
    }
}
