package kr.dravevel.neonote2022.util.gif;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF89a to a stream: start, the setters, addFrame for every frame, then
 * finish. Every frame is a full image, LZW-coded in one fixed 256-colour table (a 6x6x6 colour
 * cube and 40 greys), so anti-aliased ink on a white page keeps its shades.
 */
public class GifGenerator {

    private static final String TAG = "GifGenerator";
    private static final int HSIZE = 5003;                  // LZW string table (prime)

    private static byte[] palette;                          // 256 RGB triples
    private static byte[] colorIndex;                       // 15-bit RGB -> palette index

    private OutputStream out;
    private int frameDelay = 0;                             // 1/100 s
    private int repeat = -1;                                // -1: play once, 0: forever
    private boolean headerWritten;
    private boolean ok;

    private int[] argb;
    private byte[] indexed;

    // LZW state
    private final int[] hashKeys = new int[HSIZE];
    private final int[] hashCodes = new int[HSIZE];
    private int codeSize;
    private int maxCode;
    private int nextCode;
    private int bitBuf;
    private int bitCount;
    private final byte[] block = new byte[255];
    private int blockLen;

    public boolean start(OutputStream os) {
        out = os;
        headerWritten = false;
        ok = os != null;
        return ok;
    }

    /** Delay of a frame added without its own delay. */
    public void setFrameRate(int fps) {
        if (fps > 0)
            frameDelay = Math.round(100f / fps);
    }

    /** Loop count of the NETSCAPE2.0 extension; 0 loops forever, below 0 writes none. */
    public void setRepeat(int iter) {
        repeat = iter;
    }

    public boolean addFrame(Bitmap bitmap) {
        return writeFrame(bitmap, frameDelay);
    }

    /** Adds a frame shown for delayMs milliseconds. */
    public boolean addFrame(Bitmap bitmap, int delayMs) {
        return writeFrame(bitmap, Math.round(delayMs / 10f));
    }

    public boolean finish() {
        if (!ok)
            return false;
        try {
            out.write(0x3B);                                // trailer
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "finish", e);
            ok = false;
        }
        return ok;
    }

    private boolean writeFrame(Bitmap bitmap, int delay) {
        if (!ok || bitmap == null)
            return false;
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        try {
            if (!headerWritten) {
                writeHeader(w, h);
                headerWritten = true;
            }
            if (argb == null || argb.length != w * h) {
                argb = new int[w * h];
                indexed = new byte[w * h];
            }
            bitmap.getPixels(argb, 0, w, 0, 0, w, h);
            final byte[] map = colorTable();
            for (int i = 0; i < argb.length; i++) {
                int c = argb[i];
                indexed[i] = map[((c >> 9) & 0x7C00) | ((c >> 6) & 0x03E0) | ((c >> 3) & 0x001F)];
            }
            // graphic control extension: keep the frame in place, delay in 1/100 s
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0x04, (byte) delay, (byte) (delay >> 8), 0, 0});
            out.write(0x2C);                                // image descriptor, no local table
            writeShort(0);
            writeShort(0);
            writeShort(w);
            writeShort(h);
            out.write(0);
            writeLzw(indexed);
        } catch (IOException e) {
            Log.e(TAG, "addFrame", e);
            ok = false;
        }
        return ok;
    }

    private void writeHeader(int w, int h) throws IOException {
        out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        writeShort(w);
        writeShort(h);
        out.write(0xF7);                                    // global table of 256 colours
        out.write(0);                                       // background index
        out.write(0);                                       // aspect ratio
        colorTable();
        out.write(palette);
        if (repeat >= 0) {
            out.write(new byte[]{0x21, (byte) 0xFF, 11,
                    'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1});
            writeShort(repeat);
            out.write(0);
        }
    }

    private static synchronized byte[] colorTable() {
        if (colorIndex != null)
            return colorIndex;
        palette = new byte[768];
        int n = 0;
        for (int r = 0; r < 6; r++)
            for (int g = 0; g < 6; g++)
                for (int b = 0; b < 6; b++, n++) {
                    palette[n * 3] = (byte) (r * 51);
                    palette[n * 3 + 1] = (byte) (g * 51);
                    palette[n * 3 + 2] = (byte) (b * 51);
                }
        for (int k = 1; n < 256; k++, n++)                  // greys between the cube's own
            Arrays.fill(palette, n * 3, n * 3 + 3, (byte) Math.round(k * 255 / 41f));
        colorIndex = new byte[1 << 15];
        for (int c = 0; c < colorIndex.length; c++) {
            int r = ((c >> 10) << 3) | 4, g = (((c >> 5) & 31) << 3) | 4, b = ((c & 31) << 3) | 4;
            int best = 0, bestErr = Integer.MAX_VALUE;
            for (int i = 0; i < 256; i++) {
                int dr = r - (palette[i * 3] & 0xFF);
                int dg = g - (palette[i * 3 + 1] & 0xFF);
                int db = b - (palette[i * 3 + 2] & 0xFF);
                int err = dr * dr * 3 + dg * dg * 4 + db * db * 2;
                if (err < bestErr) {
                    bestErr = err;
                    best = i;
                }
            }
            colorIndex[c] = (byte) best;
        }
        return colorIndex;
    }

    /** Variable-length LZW with 8-bit roots, codes up to 12 bits, a clear code when full. */
    private void writeLzw(byte[] data) throws IOException {
        out.write(8);                                       // minimum code size
        bitBuf = 0;
        bitCount = 0;
        blockLen = 0;
        resetTable();
        output(256);                                        // clear
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xFF;
            int key = (prefix << 8) | c;
            int h = key % HSIZE;
            while (hashKeys[h] != -1 && hashKeys[h] != key)
                if (++h == HSIZE)
                    h = 0;
            if (hashKeys[h] == key) {
                prefix = hashCodes[h];
                continue;
            }
            output(prefix);
            if (nextCode < 4096) {
                hashKeys[h] = key;
                hashCodes[h] = nextCode++;
            } else {
                output(256);
                resetTable();
            }
            prefix = c;
        }
        output(prefix);
        output(257);                                        // end of information
        if (bitCount > 0)
            putByte(bitBuf & 0xFF);
        if (blockLen > 0) {
            out.write(blockLen);
            out.write(block, 0, blockLen);
        }
        out.write(0);                                       // block terminator
    }

    private void resetTable() {
        Arrays.fill(hashKeys, -1);
        nextCode = 258;
        codeSize = 9;
        maxCode = 511;
    }

    private void output(int code) throws IOException {
        bitBuf |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8) {
            putByte(bitBuf & 0xFF);
            bitBuf >>>= 8;
            bitCount -= 8;
        }
        // the decoder's table is one entry behind, so widen once the next code no longer fits
        if (code != 256 && nextCode > maxCode && codeSize < 12) {
            codeSize++;
            maxCode = codeSize == 12 ? 4096 : (1 << codeSize) - 1;
        }
    }

    private void putByte(int b) throws IOException {
        block[blockLen++] = (byte) b;
        if (blockLen == 255) {
            out.write(255);
            out.write(block, 0, 255);
            blockLen = 0;
        }
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }
}
