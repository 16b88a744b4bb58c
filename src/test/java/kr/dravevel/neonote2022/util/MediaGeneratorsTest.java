/*
 * Writes small synthetic frames through GifGenerator and Mp4Generator, then walks the raw output
 * bytes to check their structure. The GIF test reads the header and screen size, skips any global
 * colour table, and steps through extension and image blocks, counting frames and keeping the last
 * delay. The MP4 test registers a pass-through AVC encoder with Robolectric, then follows box
 * sizes down to the track header, media header, sample sizes and chunk offsets.
 */
package kr.dravevel.neonote2022.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import kr.dravevel.neonote2022.util.gif.GifGenerator;
import kr.dravevel.neonote2022.util.mp4.Mp4Generator;

@RunWith(RobolectricTestRunner.class)
public class MediaGeneratorsTest {

    /**
     * A white bitmap with a line on the middle row from x 0 to i, cut at the width, in a colour
     * that depends on i so every frame differs; frame(50, 30, 2) colours x 0..2 of row 15 with
     * rgb(40, 0, 200).
     */
    private static Bitmap frame(int w, int h, int i) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x <= i && x < w; x++)
            bitmap.setPixel(x, h / 2, Color.rgb(20 * i, 0, 200));
        return bitmap;
    }

    @Test
    public void gifHoldsEveryFrameAtTheGivenSize() {
        GifGenerator gif = new GifGenerator();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        gif.start(out);
        gif.setFrameRate(20);
        gif.setRepeat(0);
        for (int i = 0; i < 4; i++)
            gif.addFrame(frame(50, 30, i));
        // The graphic control delay is counted in hundredths of a second, so the 200 given here
        // must come out as 20, which the final check reads.
        gif.addFrame(frame(50, 30, 9), 200);
        gif.finish();

        ByteBuffer b = ByteBuffer.wrap(out.toByteArray()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        assertEquals("GIF89a", new String(out.toByteArray(), 0, 6));
        assertEquals(50, b.getShort(6));
        assertEquals(30, b.getShort(8));
        // Header (6) and screen descriptor (7) make 13 bytes; if bit 7 of the packed byte is set,
        // a global table of 2^(N+1) three-byte colours follows, N being its low 3 bits, so N = 7
        // skips 768 bytes to 781.
        int pos = 13 + ((b.get(10) & 0x80) != 0 ? 3 << ((b.get(10) & 7) + 1) : 0);
        int frames = 0, lastDelay = 0;
        while (b.get(pos) != 0x3B) {
            if (b.get(pos) == 0x21) {                       // extension: label, sub-blocks
                // The delay sits two bytes after the block size byte; every graphic control
                // extension overwrites it, leaving the last frame's.
                if (b.get(pos + 1) == (byte) 0xF9)
                    lastDelay = b.getShort(pos + 4);
                pos = skipBlocks(b, pos + 2);
            } else {                                        // image descriptor
                assertEquals(0x2C, b.get(pos));
                assertEquals(50, b.getShort(pos + 5));
                assertEquals(30, b.getShort(pos + 7));
                frames++;
                pos = skipBlocks(b, pos + 11);              // after the LZW code size
            }
        }
        assertEquals(5, frames);
        assertEquals(20, lastDelay);
    }

    /**
     * Sub-blocks are a length byte then that many bytes, ended by a zero byte; returns the offset
     * after that zero, so 3,a,b,c,0 at p gives p+5.
     */
    private static int skipBlocks(ByteBuffer b, int pos) {
        while (b.get(pos) != 0)
            pos += (b.get(pos) & 0xFF) + 1;
        return pos + 1;
    }

    @Test
    public void mp4HoldsOneVideoTrackWithASamplePerFrame() throws Exception {
        // Bytes of one 4:2:0 frame: 64 * 48 * 3 / 2 = 4608.
        final int w = 64, h = 48, frameBytes = w * h * 3 / 2;
        // Robolectric's codec copies input to output; give it buffers that hold a frame.
        ShadowMediaCodec.addEncoder("video/avc",
                new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test.mp4");
        Mp4Generator mp4 = new Mp4Generator();
        mp4.setSize(w, h);
        mp4.setFrameRate(30);
        mp4.setBitRate((int) (30 * w * h * 0.17f));
        assertTrue(mp4.start(file));
        for (int i = 0; i < 5; i++)
            mp4.addFrame(frame(w, h, i));
        mp4.addFrame(frame(w, h, 5), 3);
        mp4.finish();

        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        assertEquals("ftyp", type(b, 0));
        int moov = find(b, 0, b.limit(), "moov");
        assertTrue(find(b, 0, b.limit(), "mdat") >= 0);
        int trak = find(b, moov + 8, end(b, moov), "trak");
        assertEquals(-1, find(b, end(b, trak), end(b, moov), "trak"));
        int tkhd = find(b, trak + 8, end(b, trak), "tkhd");
        // In a version 0 track header the 16.16 fixed-point width and height sit 84 and 88 bytes
        // into the box; the shift keeps the whole part.
        assertEquals(w, b.getInt(tkhd + 84) >> 16);
        assertEquals(h, b.getInt(tkhd + 88) >> 16);
        int mdia = find(b, trak + 8, end(b, trak), "mdia");
        assertEquals("vide", type(b, find(b, mdia + 8, end(b, mdia), "hdlr") + 12));
        int mdhd = find(b, mdia + 8, end(b, mdia), "mdhd");
        // Timescale at 20 and duration at 24 in a version 0 media header; with timescale 30, one
        // unit is one frame.
        assertEquals(30, b.getInt(mdhd + 20));
        assertEquals(8, b.getInt(mdhd + 24));              // 5 frames + one held for 3
        int minf = find(b, mdia + 8, end(b, mdia), "minf");
        int stbl = find(b, minf + 8, end(b, minf), "stbl");
        int stsz = find(b, stbl + 8, end(b, stbl), "stsz");
        assertEquals(6, b.getInt(stsz + 16));
        int stco = find(b, stbl + 8, end(b, stbl), "stco");
        // One chunk offset per frame, and the first points before moov, so the sample data is
        // written ahead of the movie box.
        assertEquals(6, b.getInt(stco + 12));
        assertTrue(b.getInt(stco + 16) < moov);
    }

    private static String type(ByteBuffer b, int pos) {
        byte[] t = new byte[4];
        for (int i = 0; i < 4; i++)
            t[i] = b.get(pos + 4 + i);
        return new String(t);
    }

    private static int end(ByteBuffer b, int pos) {
        return pos + b.getInt(pos);
    }

    /** Offset of the first box of the given type among the boxes in [from, to), or -1. */
    private static int find(ByteBuffer b, int from, int to, String boxType) {
        for (int pos = from; pos + 8 <= to; pos = end(b, pos))
            if (type(b, pos).equals(boxType))
                return pos;
        return -1;
    }
}
