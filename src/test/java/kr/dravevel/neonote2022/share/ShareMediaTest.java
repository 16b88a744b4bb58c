package kr.dravevel.neonote2022.share;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.dialog.MediaExportDialogFragment;
import kr.dravevel.neonote2022.page.PageFixture;

@RunWith(RobolectricTestRunner.class)
public class ShareMediaTest {

    /** The page view's "animation share" item, then the given format and speed in the export sheet. */
    private static Intent export(FragmentActivity activity, int formatButton, int speedButton) throws InterruptedException {
        ((DetailPageActivity) activity).onSelectRoundedBottomSheetMenu(2, null);
        MediaExportDialogFragment sheet = null;
        for (Object fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof MediaExportDialogFragment) sheet = (MediaExportDialogFragment) fragment;
        Dialog dialog = sheet.getDialog();
        dialog.findViewById(formatButton).performClick();
        dialog.findViewById(speedButton).performClick();
        dialog.findViewById(R.id.media_export_button_export).performClick();
        return SharePagesTest.shareSheet(activity);
    }

    @Test
    public void pageSharedAsGifAndMp4() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = (FragmentActivity) SharePagesTest.host(app, new PageFixture(app, false));

        // GIF at 15 strokes/s: 2 strokes take ceil(2 / 15 * 20) = 3 frame steps, drawn as frames
        // 0..3, then the finished page held once more.
        Intent gif = export(activity, R.id.media_export_button_gif, R.id.media_export_speed05);
        assertEquals("image/gif", gif.getType());
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(SharePagesTest.file(activity, gif).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int width = b.getShort(6), height = b.getShort(8), frames = 0;
        // Sized to the strokes' bounds (50 x 80 page units on a page fitted into 1024 px) plus 10 px
        // margins and the stroke's own width.
        float k = 1024 / 125.3f;
        assertEquals(50 * k + 20, width, 8);
        assertEquals(80 * k + 20, height, 8);
        int pos = 13 + ((b.get(10) & 0x80) != 0 ? 3 << ((b.get(10) & 7) + 1) : 0);
        while (b.get(pos) != 0x3B) {
            if (b.get(pos) == 0x21) {
                pos = skipBlocks(b, pos + 2);
            } else {
                assertEquals(width, b.getShort(pos + 5));
                assertEquals(height, b.getShort(pos + 7));
                frames++;
                pos = skipBlocks(b, pos + 11 + ((b.get(pos + 9) & 0x80) != 0 ? 3 << ((b.get(pos + 9) & 7) + 1) : 0));
            }
        }
        assertEquals(5, frames);

        // MP4 at 30 fps, 1280x720: a blank frame, one per stroke (the last held 2 s less two
        // frames), then two more: 5 samples lasting 62 frames.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(
                1280 * 720 * 3 / 2, 1280 * 720 * 3 / 2, (in, out) -> out.put(in)));
        Intent mp4 = export(activity, R.id.media_export_button_mp4, R.id.media_export_speed10);
        assertEquals("video/mp4", mp4.getType());
        b = ByteBuffer.wrap(Files.readAllBytes(SharePagesTest.file(activity, mp4).toPath()));
        int moov = find(b, 0, b.limit(), "moov");
        int trak = find(b, moov + 8, end(b, moov), "trak");
        assertEquals(-1, find(b, end(b, trak), end(b, moov), "trak"));
        int tkhd = find(b, trak + 8, end(b, trak), "tkhd");
        assertEquals(1280, b.getInt(tkhd + 84) >> 16);
        assertEquals(720, b.getInt(tkhd + 88) >> 16);
        int mdia = find(b, trak + 8, end(b, trak), "mdia");
        int mdhd = find(b, mdia + 8, end(b, mdia), "mdhd");
        assertEquals(30, b.getInt(mdhd + 20));
        assertEquals(62, b.getInt(mdhd + 24));
        int minf = find(b, mdia + 8, end(b, mdia), "minf");
        int stbl = find(b, minf + 8, end(b, minf), "stbl");
        assertEquals(5, b.getInt(find(b, stbl + 8, end(b, stbl), "stsz") + 16));
    }

    private static int skipBlocks(ByteBuffer b, int pos) {
        while (b.get(pos) != 0)
            pos += (b.get(pos) & 0xFF) + 1;
        return pos + 1;
    }

    static int end(ByteBuffer b, int pos) {
        return pos + b.getInt(pos);
    }

    /** Offset of the first box of the given type among the boxes in [from, to), or -1. */
    static int find(ByteBuffer b, int from, int to, String type) {
        for (int pos = from; pos + 8 <= to; pos = end(b, pos))
            if (new String(new byte[]{b.get(pos + 4), b.get(pos + 5), b.get(pos + 6), b.get(pos + 7)}).equals(type))
                return pos;
        return -1;
    }
}
