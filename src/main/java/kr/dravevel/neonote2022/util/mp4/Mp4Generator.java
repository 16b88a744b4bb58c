/*
 * Turns a series of bitmaps into the H.264 video track of an MP4, optionally with an AAC track
 * copied from another file. start sets up the platform encoder for YUV 4:2:0 input and opens an
 * Mp4Writer whose video timescale is the frame rate. addFrame converts each bitmap to I420, queues
 * it with a presentation time taken from frameIndex, and drains whatever coded output is ready
 * into the writer. pendingTimes carries each frame's start, in frames, from input to output, so a
 * held picture keeps its own time. finish sends end of stream, drains to the end, builds the
 * sample entry from the SPS and PPS caught in drain, adds audio and writes the index. Every
 * failure logs, releases and deletes the file.
 */
package kr.dravevel.neonote2022.util.mp4;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Encodes bitmaps into an H.264 MP4: setSize, setFrameRate, setBitRate, start, addFrame for each
 * picture, then finish. The platform encoder (MediaCodec) codes the frames; Mp4Writer puts them in
 * the file. Each addFrame gives one sample that lasts the given number of frames, so a held
 * picture is coded once. start(file, audioPath) also copies the AAC track of the audio file
 * (a memo's .m4a) into the MP4.
 */
public class Mp4Generator {

    private static final String TAG = "Mp4Generator";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Wait per dequeue call in microseconds (10 ms). The input loops drain output between tries so
     * the encoder can free an input buffer.
     */
    private static final long TIMEOUT_US = 10000;

    private int width;
    private int height;
    private int frameRate = 30;
    private int bitRate;

    private File file;
    private MediaExtractor extractor;
    private MediaCodec codec;
    private Mp4Writer writer;
    private Mp4Writer.Track video;
    /**
     * Stay empty until drain sees the output format change; avc1 is built from whatever they hold
     * when finish runs.
     */
    private byte[] sps = new byte[0];
    private byte[] pps = new byte[0];
    private long frameIndex;                                // start of the next frame, in frames
    /**
     * Start time, in frames, of each queued frame not yet written. drain takes one per coded
     * sample, oldest first.
     */
    private final ArrayDeque<Long> pendingTimes = new ArrayDeque<>();
    private int[] argb;
    /**
     * Reused across frames and reallocated only when width times height changes: Y plane, then a
     * quarter-size U and V.
     */
    private byte[] yuv;

    /**
     * Read by start for the encoder and track header, and by toYuv, which reads exactly this many
     * pixels from each bitmap.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Becomes the video timescale and the divisor of every presentation time, so later times only
     * match the track if it stays unchanged after start.
     */
    public void setFrameRate(int fps) {
        frameRate = fps;
    }

    /**
     * Bits per second handed to the encoder; left unset it stays 0.
     */
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public boolean start(File file) {
        return start(file, null);
    }

    /**
     * The extractor is opened first, so a bad audio path fails before an encoder exists. On any
     * failure fail() releases what was made and deletes the file, and codec stays null, so later
     * addFrame and finish calls do nothing.
     */
    public boolean start(File file, String audioPath) {
        this.file = file;
        frameIndex = 0;
        pendingTimes.clear();
        try {
            if (audioPath != null) {
                extractor = new MediaExtractor();
                extractor.setDataSource(audioPath);
            }
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // Asks the encoder for a key frame about once a second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            writer = new Mp4Writer(file);
            // With the frame rate as timescale, a time counted in frames is written as is: one
            // tick per frame.
            video = writer.addTrack(true, frameRate, width, height);
            return true;
        } catch (IOException | RuntimeException e) {
            fail("start", e);
            return false;
        }
    }

    public void addFrame(Bitmap bitmap) {
        addFrame(bitmap, 1);
    }

    /** Adds the picture for the given number of frames. */
    public void addFrame(Bitmap bitmap, int frames) {
        // A count of 0 or less drops the picture without advancing time.
        if (codec == null || frames <= 0)
            return;
        try {
            toYuv(bitmap);
            int index;
            // No free input buffer within 10 ms: write out coded frames without waiting, then try
            // again.
            while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0)
                drain(false);
            Image image = null;
            // Some encoders give no Image for an input buffer or throw; then the I420 bytes are
            // copied into the raw buffer unchanged.
            try {
                image = codec.getInputImage(index);
            } catch (RuntimeException ignored) {
            }
            if (image != null)
                fillImage(image);
            else {
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                input.put(yuv);
            }
            // Recorded before queueing, so the time is there even if drain meets the coded frame
            // right away.
            pendingTimes.add(frameIndex);
            // Presentation time in microseconds, e.g. frameIndex 45 at 30 fps gives 1,500,000.
            // Moving frameIndex by frames makes the next sample start after the hold: addFrame(b,
            // 3) at 45 makes the next start 48, so this sample lasts 3 ticks.
            codec.queueInputBuffer(index, 0, yuv.length, frameIndex * 1000000L / frameRate, 0);
            frameIndex += frames;
            drain(false);
        } catch (IOException | RuntimeException e) {
            fail("addFrame", e);
        }
    }

    /** Adds the picture for durationMs milliseconds. */
    public void addFrame(Bitmap bitmap, long durationMs) {
        // E.g. 500 ms at 30 fps rounds to 15 frames. 16 ms gives 0.48, rounds to 0, and the
        // picture is dropped.
        addFrame(bitmap, (int) Math.round(durationMs * frameRate / 1000.0));
    }

    /**
     * The empty end-of-stream buffer carries the end time. drain(true) blocks until the encoder
     * flags the end. endTime lets the last sample last until frameIndex. The sample entry is built
     * only now because the SPS and PPS arrive with the output format. Clearing writer after its
     * finish keeps the release in finally, which runs on success too, from closing it a second
     * time.
     */
    public void finish() {
        if (codec == null)
            return;
        try {
            int index;
            while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0)
                drain(false);
            codec.queueInputBuffer(index, 0, 0, frameIndex * 1000000L / frameRate,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(true);
            video.endTime = frameIndex;
            video.sampleEntry = Mp4Writer.avc1(width, height, sps, pps);
            if (extractor != null)
                copyAudio();
            writer.finish();
            writer = null;
        } catch (IOException | RuntimeException e) {
            fail("finish", e);
        } finally {
            release();
        }
    }

    /**
     * Without untilEnd the output is polled with no wait, and the first negative index other than
     * a format change ends the call. With untilEnd it waits and loops until the buffer flagged end
     * of stream has been released.
     */
    private void drain(boolean untilEnd) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, untilEnd ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                // csd-0 and csd-1 hold the SPS and PPS with Annex B start codes, which avcC must
                // not contain.
                sps = stripStartCode(format.getByteBuffer("csd-0"));
                pps = stripStartCode(format.getByteBuffer("csd-1"));
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // Codec-config buffers are skipped because the SPS and PPS go into avcC instead.
                // Empty buffers, such as the final end-of-stream one, are skipped too.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    data.limit(info.offset + info.size).position(info.offset);
                    // Falls back to frameIndex if more samples come out than were queued.
                    Long time = pendingTimes.poll();
                    writer.writeSample(video, toLengthPrefixed(data), time != null ? time : frameIndex,
                            (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    return;
            } else if (!untilEnd) {
                return;
            }
        }
    }

    /** Copies the first AAC track of the audio file, its first sample at time 0. */
    private void copyAudio() throws IOException {
        // Only the first AAC track is copied; the break ends the search after it.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (!MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.getString(MediaFormat.KEY_MIME)))
                continue;
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            Mp4Writer.Track audio = writer.addTrack(false, rate, 0, 0);
            audio.sampleEntry = Mp4Writer.mp4a(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), rate,
                    stripStartCode(format.getByteBuffer("csd-0")));
            // The extractor returns samples only for selected tracks.
            extractor.selectTrack(i);
            ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
            long first = -1, last = 0, step = 1024;
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                long us = extractor.getSampleTime();
                if (first < 0)
                    first = us;
                // Converts to ticks of the sample rate, relative to the first sample. E.g. at
                // 44100 Hz, 23220 µs after the first gives 23220 * 44100 / 1,000,000 = 1024.
                long time = (us - first) * rate / 1000000L;
                // step is the gap between the last two samples, 1024 until a later sample shows
                // otherwise. It becomes the last sample's duration below.
                if (!audio.times.isEmpty() && time > last)
                    step = time - last;
                byte[] sample = new byte[size];
                // readSampleData wrote from offset 0, and the copy starts there.
                buffer.position(0);
                buffer.get(sample, 0, size);
                writer.writeSample(audio, sample, time, true);
                last = time;
                buffer.clear();
                extractor.advance();
            }
            // No samples gives an end time of 0; otherwise the last sample gets the last gap seen.
            audio.endTime = audio.times.isEmpty() ? 0 : last + step;
            break;
        }
    }

    /**
     * Integer BT.601 limited range: white gives Y = ((220 * 255 + 128) >> 8) + 16 = 235, black
     * gives 16. Alpha is ignored. Each chroma pair comes from the top-left pixel of its 2x2 block,
     * without averaging.
     */
    private void toYuv(Bitmap bitmap) {
        final int frameSize = width * height;
        if (argb == null || argb.length != frameSize) {
            argb = new int[frameSize];
            yuv = new byte[frameSize * 3 / 2];
        }
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // Write cursors into the U and V planes; each moves once per even row and even column.
        int u = frameSize, v = frameSize + frameSize / 4;  // I420: Y plane, then U, then V
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    yuv[u++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[v++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    /** Copies the I420 frame into the encoder's image, whatever its strides. */
    private void fillImage(Image image) {
        // Reads yuv in order, Y, then U, then V, matching planes 0, 1 and 2. Absolute puts place
        // each byte by the plane's row and pixel strides, so both padded rows and interleaved
        // chroma get the right layout.
        Image.Plane[] planes = image.getPlanes();
        int offset = 0;
        for (int p = 0; p < 3; p++) {
            int w = p == 0 ? width : width / 2, h = p == 0 ? height : height / 2;
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride(), pixelStride = planes[p].getPixelStride();
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    buffer.put(y * rowStride + x * pixelStride, yuv[offset++]);
        }
    }

    /**
     * Removes only a leading start code and reads from a duplicate, so the format's buffer keeps
     * its position. A missing buffer gives an empty array.
     */
    private static byte[] stripStartCode(ByteBuffer buffer) {
        if (buffer == null)
            return new byte[0];
        byte[] a = new byte[buffer.remaining()];
        buffer.duplicate().get(a);
        int start = startCodeEnd(a, 0);
        return start == 0 ? a : Arrays.copyOfRange(a, start, a.length);
    }

    /** Annex B NAL units (start codes) as MP4 wants them: each with a 4-byte length. */
    private static byte[] toLengthPrefixed(ByteBuffer data) {
        byte[] a = new byte[data.remaining()];
        data.get(a);
        ByteArrayOutputStream out = new ByteArrayOutputStream(a.length + 16);
        int start = startCodeEnd(a, 0);
        while (start < a.length) {
            int end = start;
            while (end < a.length && startCodeEnd(a, end) == end)
                end++;
            int len = end - start;
            out.write(len >>> 24);
            out.write(len >>> 16);
            out.write(len >>> 8);
            out.write(len);
            out.write(a, start, len);
            start = startCodeEnd(a, end);
        }
        return out.toByteArray();
    }

    /** Index just past a start code (00 00 01 or 00 00 00 01) at i, or i when there is none. */
    private static int startCodeEnd(byte[] a, int i) {
        if (i + 3 <= a.length && a[i] == 0 && a[i + 1] == 0 && a[i + 2] == 1)
            return i + 3;
        if (i + 4 <= a.length && a[i] == 0 && a[i + 1] == 0 && a[i + 2] == 0 && a[i + 3] == 1)
            return i + 4;
        return i;
    }

    /**
     * Deletes the partial output, so a failed run leaves no file behind.
     */
    private void fail(String where, Exception e) {
        Log.e(TAG, where, e);
        release();
        if (file != null)
            file.delete();
    }

    /**
     * Calling it twice is harmless, because each field is cleared once released. stop can throw if
     * the codec never started, and release still follows. A writer closed here never had its moov
     * written.
     */
    private void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }
}
