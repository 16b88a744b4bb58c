/*
 * Turns pen strokes into InkML text and into a PNG file that carries an extra data chunk, and
 * round-trips text and files through gzip. getWidthAlongNoteType writes the shared static inkArea
 * from the page's height-to-width ratio, and convertToInkML reads it, so the first must run before
 * the second. Otherwise StringBuilder appends the text "null" in place of the activeArea element.
 * Strokes become one trace element each, and both coordinates are divided by the page width.
 * createPNG writes the encoded image bytes followed by a chunk built from another file's contents.
 */
package kr.dravevel.neonote2022.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kr.dravevel.neonote2022.model.NNDot;
import kr.dravevel.neonote2022.model.NNStroke;
import kr.dravevel.neonote2022.renderer.util.PageSizeProvider;

public class EverNoteUtils implements Constants{
    private static final String inkMLStart = "<ink xmlns=\"http://www.w3.org/2003/InkML\">";
    private static final String inkMLEnd = "</ink>";
    private static final String inkSourceStart = "<inkSource xml:id=\"neo note \">";
    private static final String inkSrouceEnd = "</inkSource>";
    private static final String inkAreaStart = "<activeArea ";
    private static final String inkAreaWidth = "width=\"1.0\" ";
    private static String inkAreaHeight;
    private static String inkArea;
    private static final String traceStart = "<trace>";
    private static final String traceEnd = "</trace>";
    private static final byte[] signature = {(byte)0x89, (byte)0x50, (byte)0x4e, (byte)0x47, (byte)0x0d, (byte)0x0a, (byte)0x1a, (byte)0x0a};
    private static final byte[] Chunktype = {(byte)0x69, (byte)0x6E, (byte)0x4B, (byte)0x7A};

    /**
     * Rounds height/width to two decimals by formatting with Locale.ENGLISH, so the decimal
     * separator is always '.', then parsing back. Example: width 600 and height 840 give 1.40,
     * parsed as 1.4. That sets inkArea to '<activeArea width="1.0"  height="1.4" />' (two spaces,
     * since both pieces carry one). The width is returned truncated to int.
     */
    private static int getWidthAlongNoteType(int noteType, int pageNumber) {
        float pageWidth = PageSizeProvider.getInstance().getWidth(noteType, pageNumber);
        float pageHeight = PageSizeProvider.getInstance().getHeight(noteType, pageNumber);
        float normalizedHeight = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", pageHeight/pageWidth));
        Log.d("TestPNG", "normalizedHeight: " + normalizedHeight);
        inkAreaHeight = " height=\"" + normalizedHeight + "\" />";
        inkArea = inkAreaStart+inkAreaWidth+inkAreaHeight;
        return (int)pageWidth;
    }

    /**
     * A null image leaves the image part empty, so the file then holds only the data chunk. The
     * chunk goes after the image bytes and is not placed inside them.
     */
    private static void createPNG(Bitmap image, File orgStrokeFile, String path, String fileName) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        if(image != null) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        }
        byte[] strokeImgBytes = byteStream.toByteArray();
        byteStream.close();

        byte[] dataChunk = createDataChunk(orgStrokeFile);

        byte[] combined = new byte[strokeImgBytes.length + dataChunk.length];

        ByteBuffer buff = ByteBuffer.wrap(combined);
        buff.put(strokeImgBytes);
        buff.put(dataChunk);

        File directory = new File(path);
        // mkdir creates only the last directory level, and a failure is not checked. A missing
        // parent makes FileOutputStream throw, and that is caught below.
        if (!directory.isDirectory()){
            directory.mkdir();
        }

        String filePath = path + File.separator + fileName;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            outputStream.write(combined);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            // Covers the exception path; on success the stream was already closed in the try
            // block.
            closeQuietly(outputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both x and y are divided by pageWidth, so the page keeps its shape: x spans 0..1 and y spans
     * 0..the height ratio. Example: dot (300, 420) with width 600 gives "0.5 0.7". Points are
     * separated by ", " with none after the last, and a stroke with zero dots gives
     * "<trace></trace>".
     */
    private static String convertToInkMLEachTrace(NNStroke traceInfo, int pageWidth){

        StringBuilder trace = new StringBuilder();
        trace.append(traceStart);

        int dotCount = traceInfo.getDotCount();
        for (int j=0; j<dotCount; j++) {
            NNDot dot = traceInfo.getDot(j);
            float dotX = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", dot.getX()/pageWidth));
            float dotY = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", dot.getY()/pageWidth));

            trace.append(dotX).append(" ").append(dotY);
            if(j<dotCount-1) {
                trace.append(", ");
            }
        }

        trace.append(traceEnd);
        return trace.toString();
    }

    /**
     * Every element of strokeList must be non-null, since convertToInkMLEachTrace calls
     * getDotCount on it.
     */
    private static String convertToInkML(NNStroke[] strokeList, int pageWidth){
        StringBuilder ink = new StringBuilder();

        ink.append(inkMLStart);
        ink.append(inkSourceStart);
        ink.append(inkArea);
        ink.append(inkSrouceEnd);

        for (NNStroke traceInfo: strokeList) {
            ink.append(convertToInkMLEachTrace(traceInfo, pageWidth));
        }
        ink.append(inkMLEnd);

        return ink.toString();
    }

    /**
     * The returned File points at the target path even when the write failed and only a stack
     * trace was printed.
     */
    private static File saveAsInkML(NNStroke[] strokeList, int pageWidth, String fileName, String path) {
        String ink = convertToInkML(strokeList, pageWidth);

        File directory = new File(path);
        if (!directory.isDirectory()) {
            directory.mkdir();
        }

        String filePath = path + File.separator + fileName;
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(filePath);
            outputStream.write(ink.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
        }

        return new File(filePath);
    }

    /**
     * The stream must be closed before toByteArray, because close writes the remaining compressed
     * data and the gzip trailer. The string length is only an initial capacity hint.
     */
    private static byte[] compressInGzip(String originalInk) throws IOException {
        int originalInkLength = originalInk.length();
        byte[] gzipInk;
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream(originalInkLength);
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArray);
        gzipOutputStream.write(originalInk.getBytes());
        gzipOutputStream.close();
        gzipInk = byteArray.toByteArray();
        byteArray.close();
        return gzipInk;
    }

    private static String deCompressGzip(byte[] gzipByteArray) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(gzipByteArray);
        // Reads the decompressed bytes in 32-byte pieces and turns each piece into a String
        // separately before appending.
        GZIPInputStream gstream = new GZIPInputStream(inputStream, 32);

        StringBuilder builder = new StringBuilder();
        byte[] data = new byte[32];
        int bytesRead = 0;
        while ((bytesRead = gstream.read(data)) != -1) {
            builder.append(new String(data, 0, bytesRead));
        }
        gstream.close();
        inputStream.close();
        return builder.toString();
    }

    /**
     * Streams the gzip file to path/fileName in 1024-byte blocks until read returns 0 or less.
     * Unlike the other writers, it does not create the directory.
     */
    private static File deCompressGzipAndSaveInkML(File orgImgFile, String fileName, String path) {
        byte[] buffer = new byte[1024];

        String filePath = path + File.separator + fileName;

        FileInputStream fileStream = null;
        GZIPInputStream gzipIn = null;
        FileOutputStream out = null;
        try{

            fileStream = new FileInputStream(orgImgFile);
            gzipIn = new GZIPInputStream(fileStream);
            out = new FileOutputStream(filePath);

            int len;
            while ((len = gzipIn.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

            gzipIn.close();
            out.close();

        }catch(IOException e){
            e.printStackTrace();
        } finally {
            // Closing the GZIPInputStream also closes the FileInputStream it wraps, so the raw
            // stream is closed directly only when the gzip wrapper was never built.
            closeQuietly(gzipIn != null ? gzipIn : fileStream);
            closeQuietly(out);
        }
        Log.d("[TestPNG]", "unzip Gzip file");
        return new File(filePath);
    }

    /**
     * Layout: a 4-byte big-endian length (ByteBuffer's default order), the 4 Chunktype bytes, the
     * file bytes, then 4 bytes from calculateCRC. Example: a 100-byte file gives 112 bytes with
     * length field 00 00 00 64. If the file cannot be opened, data stays empty and the chunk is 12
     * bytes with length 0.
     */
    private static byte[] createDataChunk(File file) {
        FileInputStream fis = null;
        byte[] data = new byte[0];
        try {
            fis = new FileInputStream(file);
            // The file length is cast to int, and one read call fills the array.
            data = new byte[(int)file.length()];
            fis.read(data);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        byte[] dataLength = ByteBuffer.allocate(4).putInt(data.length).array();
        byte[] crc = calculateCRC();
        byte[] combined = new byte[dataLength.length + Chunktype.length + data.length + crc.length];

        ByteBuffer buffer = ByteBuffer.wrap(combined);
        buffer.put(dataLength);
        buffer.put(Chunktype);
        buffer.put(data);
        buffer.put(crc);

        return combined;
    }

    private static boolean deleteFile(File file) {
        return file.delete();
    }

    // Returns a fixed 4-byte value parsed from a hex string, not a CRC computed over the chunk
    private static byte[] calculateCRC() {
        String crc = new String("04c11db7");
        int len = crc.length();
        byte[] ret = new byte[len/2];
        for(int i=0; i <len; i += 2) {
            ret[i/2] = (byte) ((Character.digit(crc.charAt(i), 16) << 4) +
                               Character.digit(crc.charAt(i+1), 16));
        }
        return ret;

    }

    /**
     * Returns an array of three null elements, which convertToInkML cannot process.
     */
    protected static NNStroke[] makeMockStrokeArray() {
        return  new NNStroke[3];
    }

}
