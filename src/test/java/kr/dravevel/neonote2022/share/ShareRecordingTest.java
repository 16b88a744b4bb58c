/*
 * Tests sharing and replaying voice memos with real service binding. record makes a memo through
 * the recorder service and overwrites its file with given bytes. share drives the recording list's
 * more menu through to the share sheet. The MP4 check walks the box tree with ShareMediaTest's
 * find and end. Playback length, extracted tracks and the video encoder are registered on
 * Robolectric's media shadows before each export or play, because the code under test reads them
 * from there.
 */
package kr.dravevel.neonote2022.share;

import static kr.dravevel.neonote2022.search.SearchTests.tapInDialog;
import static kr.dravevel.neonote2022.share.ShareMediaTest.end;
import static kr.dravevel.neonote2022.share.ShareMediaTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.RecordingListActivity;
import kr.dravevel.neonote2022.app.ReplayPageActivity;
import kr.dravevel.neonote2022.audio.RecorderCtrlService;
import kr.dravevel.neonote2022.page.PageFixture;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;

@RunWith(RobolectricTestRunner.class)
public class ShareRecordingTest {

    @BeforeClass
    public static void realServices() {
        // The property is set once before any test in the class, so services bound during these
        // tests run their real code.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    private static Intent share(RecordingListActivity activity, String format) throws Exception {
        View[] more = new View[1];
        // The more button may appear only after the list loads, so the helper waits for it.
        PageFixture.idleUntil(() -> (more[0] = activity.findViewById(R.id.btn_more)) != null);
        more[0].performClick();
        // Two dialog taps in order: first the share entry, then the format label passed in.
        tapInDialog(activity, activity.getString(R.string.edit_lasso_menu_share));
        tapInDialog(activity, format);
        return SharePagesTest.shareSheet(activity);
    }

    /** A voice memo recorded by the app's recorder service, its file holding the given bytes. */
    private static VoiceMemo record(Application app, byte[] audio) throws Exception {
        VoiceMemoRepository memos = new VoiceMemoRepository(app);
        Intent record = new Intent(app, RecorderCtrlService.class).putExtra("pageDBId", -1L).putExtra("notebookId", -1L);
        // The service is created, given one start command and destroyed in a single chain, and the
        // memo row is stored asynchronously.
        Robolectric.buildService(RecorderCtrlService.class, record).create().startCommand(0, 1).destroy();
        List<VoiceMemo> stored = memos.getAllVoiceMemos();
        // Polls up to 100 times, advancing the main looper 100 ms each time, which is about 10 s
        // of looper time before stored.get(0) would fail on an empty list.
        for (int i = 0; i < 100 && stored.isEmpty(); i++, stored = memos.getAllVoiceMemos())
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The recorded file is replaced with the test bytes so the M4A share can be compared byte
        // for byte.
        Files.write(new File(stored.get(0).path).toPath(), audio);
        return stored.get(0);
    }

    @Test
    public void recordingSharedAsM4aAndMp4() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] audio = {0x21, 0x10, 0x05, 0x20, (byte) 0xA4, 0x1B};
        VoiceMemo memo = record(app, audio);
        String path = memo.path;
        RecordingListActivity activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();

        // M4A: the memo's own file, copied as it is.
        Intent m4a = share(activity, activity.getString(R.string.bottom_menu_recording_share_m4a));
        assertEquals("audio/m4a", m4a.getType());
        File shared = SharePagesTest.file(activity, m4a);
        // The shared file keeps the memo's name after an underscore prefix and takes the .m4a
        // extension.
        assertTrue(shared.getName().endsWith("_" + memo.name + ".m4a"));
        assertArrayEquals(audio, Files.readAllBytes(shared.toPath()));

        // MP4: a 2 s memo (no strokes) gives one held frame of 80 at 40 fps, plus the memo's AAC track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaFormat aac = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        aac.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{0x12, 0x08}));
        // The extractor shadow serves the memo's bytes as the sample data of a single AAC track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), aac, audio);
        // The encoder copies each input buffer to its output unchanged. Its buffers hold one
        // 1280x720 YUV 4:2:0 frame, 1280*720*3/2 = 1382400 bytes.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(
                1280 * 720 * 3 / 2, 1280 * 720 * 3 / 2, (in, out) -> out.put(in)));
        Intent mp4 = share(activity, activity.getString(R.string.bottom_menu_recording_share_mp4));
        assertEquals("video/mp4", mp4.getType());
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(SharePagesTest.file(activity, mp4).toPath()));
        int moov = find(b, 0, b.limit(), "moov");
        // Inside moov the video trak comes first, the sound trak follows it, and no third trak may
        // come after.
        int video = find(b, moov + 8, end(b, moov), "trak");
        int sound = find(b, end(b, video), end(b, moov), "trak");
        assertEquals(-1, find(b, end(b, sound), end(b, moov), "trak"));
        int mdhd = mdhd(b, video);
        // In mdhd the timescale sits at offset 20 and the duration at 24: 40 and 80 for video, so
        // 2 s, and a timescale of 44100 for the audio track.
        assertEquals(40, b.getInt(mdhd + 20));
        assertEquals(80, b.getInt(mdhd + 24));
        assertEquals(44100, b.getInt(mdhd(b, sound) + 20));
    }

    /**
     * Finds the mdhd box of a trak by way of its mdia box, using the same box walk as find.
     */
    private static int mdhd(ByteBuffer b, int trak) {
        int mdia = find(b, trak + 8, end(b, trak), "mdia");
        return find(b, mdia + 8, end(b, mdia), "mdhd");
    }

    @Test
    public void memoReplayPlaysItsAudio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceMemo memo = record(app, new byte[]{1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo.path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ReplayPageActivity.startActivityWithAudio(app, memo.id, true);
        // The replay screen is built from the intent that startActivityWithAudio recorded on the
        // application shadow.
        ReplayPageActivity activity = Robolectric.buildActivity(ReplayPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup frame = activity.findViewById(R.id.replayView_frame);
        // The last child of the replay frame is taken as the surface view, and its holder's
        // callbacks are called by hand since no real surface is created.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) frame.getChildAt(frame.getChildCount() - 1)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);

        // The seek bar follows the memo's player: half way after 1 s of playing, at the end after 2 s.
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        activity.findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // Progress runs on a 0..1000 scale. After 1000 ms of a 2000 ms memo it should read 500,
        // within 50.
        PageFixture.idleUntil(() -> seekBar.getProgress() >= 500);
        assertEquals(500, seekBar.getProgress(), 50);
        // 1100 ms more goes past the remaining 1000 ms, so playback reaches the end and progress
        // must be exactly 1000.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        PageFixture.idleUntil(() -> seekBar.getProgress() == 1000);
        assertEquals(1000, seekBar.getProgress());
    }
}
