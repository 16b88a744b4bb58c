/*
 * Holds process-wide audio constants: broadcast action strings and extra keys for recording status
 * and amplitude, PCM recording parameters, and the voice memo id extra key. It also holds three
 * mutable static floats shared by any code that reads or writes them.
 */
package kr.dravevel.neonote2022.audio;

import android.media.AudioFormat;

public class AudioSetting {

    /*
    ================================
        Audio Setting 값들
    ================================
     */

    public static String AUDIO_ACTION =  "kr.dravevel.neonote2022.broadcast.action.audio";
    public static String AUDIO_ACTION_START =  "kr.dravevel.neonote2022.broadcast.action.audio.start";
    public static String AUDIO_ACTION_STOP =  "kr.dravevel.neonote2022.broadcast.action.audio.stop";
    public static String AUDIO_ACTION_RECORD_FAIL = "kr.dravevel.neonote2022.broadcast.action.record_fail";
    public static String AUDIO_AMP =  "kr.dravevel.neonote2022.broadcast.amplitude";   // 오디오 amplitude
    public static final String AUDIO_STATUS = "AUDIO_STATUS";
    public static final String AUDIO_AMP_STATUS = "amplitude";

    /**
     * These are plain mutable statics. One value is shared across the whole process, and every
     * writer overwrites it.
     */
    public static float dx;
    public static float dy;
    public static float dotscale;

    // Recording Initial Setup
    public static final int FREQUENCY = 11025;
    public static final int CHANNEL_CONTIGURATION = 2;      // parameter for recording
    public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;    // parameter for recording
    public static final int OUT_FREQUENCY = 11025;

    public static final String VOICE_MEMO_ID = "voice_memo_id";

    // NLS2 id
    public static final int CUSTOM_FREQ_SOAP = 1;

}
