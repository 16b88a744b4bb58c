/*
 * Lays out an MP4 file through a RandomAccessFile. The constructor truncates the file and writes
 * ftyp and an mdat header with its size left 0. writeSample appends raw bytes and records offset,
 * size, time and sync flag on the caller's Track. finish fills in the mdat size and appends moov
 * built from those lists. Box bodies are built in memory with Buf, a big-endian builder, and box()
 * wraps each with its size and type. Each track's sampleEntry and endTime must be set before
 * finish. Track ids follow addTrack order from 1.
 */
package kr.dravevel.neonote2022.util.mp4;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes an ISO BMFF (.mp4) file: ftyp, then the samples into mdat as they come, then moov with
 * one trak per track. Each sample is its own chunk. Times are in each track's own timescale.
 */
final class Mp4Writer {

    /**
     * The lists run in parallel, one entry per sample in the order written.
     */
    static final class Track {
        final boolean video;
        final int timescale;
        final int width;
        final int height;
        byte[] sampleEntry;                                 // 'avc1' or 'mp4a' box
        long endTime;                                       // end of the last sample
        /**
         * Absolute file positions, written as 32-bit chunk offsets.
         */
        final List<Long> offsets = new ArrayList<>();
        final List<Integer> sizes = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        final List<Integer> syncSamples = new ArrayList<>(); // 1-based

        Track(boolean video, int timescale, int width, int height) {
            this.video = video;
            this.timescale = timescale;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Time unit of the movie and track headers, in milliseconds: e.g. 90 frames at timescale 30
     * give 3000.
     */
    private static final int MOVIE_TIMESCALE = 1000;

    private final RandomAccessFile file;
    private final long mdatStart;
    private final List<Track> tracks = new ArrayList<>();

    /**
     * setLength(0) drops any old content of the file. mdatStart marks where finish writes the real
     * mdat size.
     */
    Mp4Writer(File path) throws IOException {
        file = new RandomAccessFile(path, "rw");
        file.setLength(0);
        Buf ftyp = new Buf();
        ftyp.str("isom").i32(0x200).str("isom").str("iso2").str("avc1").str("mp41");
        file.write(box("ftyp", ftyp));
        mdatStart = file.getFilePointer();
        file.write(new byte[]{0, 0, 0, 0, 'm', 'd', 'a', 't'});
    }

    Track addTrack(boolean video, int timescale, int width, int height) {
        Track t = new Track(video, timescale, width, height);
        tracks.add(t);
        return t;
    }

    /**
     * The sync index is taken after the size is added, so it is 1-based. Every track writes into
     * the one mdat, and each sample is its own chunk, so its offset is all that stco needs.
     */
    void writeSample(Track t, byte[] data, long time, boolean sync) throws IOException {
        t.offsets.add(file.getFilePointer());
        t.sizes.add(data.length);
        t.times.add(time);
        if (sync)
            t.syncSamples.add(t.sizes.size());
        file.write(data);
    }

    /**
     * The mdat size counts its 8-byte header plus all samples: end - mdatStart. The file pointer
     * goes back to the end before moov. The movie lasts as long as the longest track in
     * milliseconds, and the next track id is one past the last.
     */
    void finish() throws IOException {
        long end = file.getFilePointer();
        file.seek(mdatStart);
        file.writeInt((int) (end - mdatStart));
        file.seek(end);

        long movieDuration = 0;
        for (Track t : tracks)
            movieDuration = Math.max(movieDuration, t.endTime * MOVIE_TIMESCALE / t.timescale);
        Buf mvhd = new Buf();
        mvhd.i32(0).i32(0).i32(0).i32(MOVIE_TIMESCALE).i32((int) movieDuration)
                .i32(0x10000).i16(0x100).zeros(10).matrix().zeros(24).i32(tracks.size() + 1);
        Buf moov = new Buf();
        moov.put(box("mvhd", mvhd));
        for (int i = 0; i < tracks.size(); i++)
            moov.put(trak(tracks.get(i), i + 1));
        file.write(box("moov", moov));
        file.close();
    }

    /**
     * Closes without writing moov, for the failure path.
     */
    void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * tkhd flags 3 mark the track enabled and in the movie. Audio gets volume 0x100, which is 1.0
     * in 8.8 fixed point. Width and height are 16.16 fixed point.
     */
    private byte[] trak(Track t, int id) {
        long mediaDuration = t.endTime;
        Buf tkhd = new Buf();
        tkhd.i32(3).i32(0).i32(0).i32(id).i32(0).i32((int) (mediaDuration * MOVIE_TIMESCALE / t.timescale))
                .zeros(8).i16(0).i16(0).i16(t.video ? 0 : 0x100).i16(0).matrix()
                .i32(t.width << 16).i32(t.height << 16);
        Buf mdhd = new Buf();
        mdhd.i32(0).i32(0).i32(0).i32(t.timescale).i32((int) mediaDuration).i16(0x55C4).i16(0);
        Buf hdlr = new Buf();
        hdlr.i32(0).i32(0).str(t.video ? "vide" : "soun").zeros(12)
                .str(t.video ? "VideoHandler" : "SoundHandler").i8(0);
        Buf header = new Buf();
        if (t.video)
            header.i32(1).zeros(8);                         // vmhd: version 0, flags 1
        else
            header.i32(0).i32(0);                           // smhd
        Buf url = new Buf();
        url.i32(1);
        Buf dref = new Buf();
        dref.i32(0).i32(1).put(box("url ", url));
        Buf dinf = new Buf();
        dinf.put(box("dref", dref));

        final int count = t.sizes.size();
        Buf stsd = new Buf();
        stsd.i32(0).i32(1).put(t.sampleEntry);
        Buf stts = new Buf();
        // Each delta runs to the next sample's time, and the last runs to endTime. E.g. times 0,
        // 1, 4 with end 5 give runs (1,1), (1,3), (1,1). Times 0, 1, 2 with end 3 give the single
        // run (3,1).
        List<long[]> runs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long delta = (i + 1 < count ? t.times.get(i + 1) : t.endTime) - t.times.get(i);
            if (!runs.isEmpty() && runs.get(runs.size() - 1)[1] == delta)
                runs.get(runs.size() - 1)[0]++;
            else
                runs.add(new long[]{1, delta});
        }
        stts.i32(0).i32(runs.size());
        for (long[] run : runs)
            stts.i32((int) run[0]).i32((int) run[1]);
        Buf stsc = new Buf();
        // One entry covers every chunk: one sample per chunk, sample entry 1.
        stsc.i32(0).i32(count == 0 ? 0 : 1);
        if (count > 0)
            stsc.i32(1).i32(1).i32(1);
        Buf stsz = new Buf();
        // A sample size of 0 means each sample's size is listed after the count.
        stsz.i32(0).i32(0).i32(count);
        for (int size : t.sizes)
            stsz.i32(size);
        Buf stco = new Buf();
        stco.i32(0).i32(count);
        for (long offset : t.offsets)
            stco.i32((int) offset);
        Buf stbl = new Buf();
        stbl.put(box("stsd", stsd)).put(box("stts", stts));
        // stss is left out when every video sample is a sync sample, which readers take to mean
        // all are sync. Audio tracks never get one.
        if (t.video && t.syncSamples.size() < count) {
            Buf stss = new Buf();
            stss.i32(0).i32(t.syncSamples.size());
            for (int s : t.syncSamples)
                stss.i32(s);
            stbl.put(box("stss", stss));
        }
        stbl.put(box("stsc", stsc)).put(box("stsz", stsz)).put(box("stco", stco));

        Buf minf = new Buf();
        minf.put(box(t.video ? "vmhd" : "smhd", header)).put(box("dinf", dinf)).put(box("stbl", stbl));
        Buf mdia = new Buf();
        mdia.put(box("mdhd", mdhd)).put(box("hdlr", hdlr)).put(box("minf", minf));
        Buf trak = new Buf();
        trak.put(box("tkhd", tkhd)).put(box("mdia", mdia));
        return box("trak", trak);
    }

    /** 'avc1' sample entry with its avcC from the encoder's SPS and PPS (without start codes). */
    static byte[] avc1(int width, int height, byte[] sps, byte[] pps) {
        Buf avcC = new Buf();
        avcC.i8(1).i8(sps.length > 1 ? sps[1] : 0).i8(sps.length > 2 ? sps[2] : 0).i8(sps.length > 3 ? sps[3] : 0)
                .i8(0xFF).i8(0xE1).i16(sps.length).put(sps).i8(1).i16(pps.length).put(pps);
        Buf entry = new Buf();
        entry.zeros(6).i16(1).zeros(16).i16(width).i16(height).i32(0x480000).i32(0x480000)
                .i32(0).i16(1).zeros(32).i16(0x18).i16(0xFFFF).put(box("avcC", avcC));
        return box("avc1", entry);
    }

    /** 'mp4a' sample entry with an esds holding the AAC AudioSpecificConfig. */
    static byte[] mp4a(int channels, int sampleRate, byte[] config) {
        Buf dsi = new Buf();
        dsi.i8(0x05).i8(config.length).put(config);
        Buf dcd = new Buf();
        dcd.i8(0x40).i8(0x15).zeros(3).i32(0).i32(0).put(dsi.toByteArray());
        Buf es = new Buf();
        es.i16(0).i8(0).i8(0x04).i8(dcd.size()).put(dcd.toByteArray()).i8(0x06).i8(1).i8(0x02);
        Buf esds = new Buf();
        esds.i32(0).i8(0x03).i8(es.size()).put(es.toByteArray());
        Buf entry = new Buf();
        entry.zeros(6).i16(1).zeros(8).i16(channels).i16(16).i16(0).i16(0)
                .i32(sampleRate << 16).put(box("esds", esds));
        return box("mp4a", entry);
    }

    /**
     * The size includes the 8-byte size-and-type header.
     */
    private static byte[] box(String type, Buf content) {
        Buf b = new Buf();
        b.i32(content.size() + 8).str(type).put(content.toByteArray());
        return b.toByteArray();
    }

    /**
     * Values are written big-endian, and write() keeps only the low 8 bits of each value. str
     * writes each char as one byte, for the ASCII four-character codes.
     */
    private static final class Buf extends ByteArrayOutputStream {
        Buf i8(int v) {
            write(v);
            return this;
        }

        Buf i16(int v) {
            return i8(v >> 8).i8(v);
        }

        Buf i32(int v) {
            return i16(v >> 16).i16(v);
        }

        Buf str(String s) {
            for (int i = 0; i < s.length(); i++)
                write(s.charAt(i));
            return this;
        }

        Buf zeros(int n) {
            return put(new byte[n]);
        }

        Buf put(byte[] b) {
            write(b, 0, b.length);
            return this;
        }

        /**
         * The identity transform: 1.0 in 16.16 on the diagonal and 1.0 in 2.30 in the last place.
         */
        Buf matrix() {
            return i32(0x10000).i32(0).i32(0).i32(0).i32(0x10000).i32(0).i32(0).i32(0).i32(0x40000000);
        }
    }
}
