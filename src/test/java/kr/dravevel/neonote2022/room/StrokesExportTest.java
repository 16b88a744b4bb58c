/*
 * Round-trips a three-dot stroke through its JSON export and the server decoder. The dot times
 * must come back as 1000, 1012 and 1030, in forward order.
 */
package kr.dravevel.neonote2022.room;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import kr.dravevel.neonote2022.room.TypeConverter.DotConverter;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;

@RunWith(RobolectricTestRunner.class)
public class StrokesExportTest {
    @Test
    public void exportedDotTimesDecodeForward() {
        Strokes stroke = new Strokes();
        stroke.start_time = 1000L;
        stroke.dots.add(new Dots(Dots.DotTypes.Down, 1f, 1f, 100, 1000L));
        stroke.dots.add(new Dots(Dots.DotTypes.Move, 2f, 2f, 100, 1012L));
        stroke.dots.add(new Dots(Dots.DotTypes.Up, 3f, 3f, 100, 1030L));

        // The export carries base64 dot data plus startTime and dotCount, and all three feed the
        // decoder.
        JsonObject json = stroke.getJsonObject();
        byte[] data = Base64.getDecoder().decode(json.get("data").getAsString());
        List<Dots> decoded = DotConverter.convertToListForServer(data, json.get("startTime").getAsLong(), json.get("dotCount").getAsInt());

        List<Long> times = new ArrayList<>();
        for (Dots dot : decoded) times.add(dot.timestamp);
        // The times come back absolute, so any offsets from startTime are added back in dot order.
        assertEquals(Arrays.asList(1000L, 1012L, 1030L), times);
    }
}
