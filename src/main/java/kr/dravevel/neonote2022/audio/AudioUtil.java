/*
 * Static audio helpers that wrap a VoiceMemo row in an AudioFile and swap the byte order of 16-bit
 * samples in place.
 */
package kr.dravevel.neonote2022.audio;

import kr.dravevel.neonote2022.room.entity.VoiceMemo;

public class AudioUtil {

    private static final String TAG = "NeoNote/AudioUtil";

    // 커스텀 스케일 배율
    private static float scaleX = 1;
    private static float scaleY = 1;

    private static float dx;
    private static float dy;
    private static int buffer;

    /**
     * 파일 그래프를 만들기 위한 정보를 가져옵니다.
     */
    public static AudioFile getAudioFileList(VoiceMemo voiceMemo) {

        // A null memo gives null instead of an AudioFile.
        if (voiceMemo == null) return null;

        return new AudioFile(voiceMemo);
    }

    /**
     * Byte를 재정렬합니다.
     * @param rotatebyte
     * @param size
     */
    public static void byteRotate(byte[] rotatebyte, int size){
        // This swaps each byte pair to switch 16-bit samples between little and big endian.
        // Example: {1,2,3} with size 3 loops once and becomes {2,1,3}; a trailing odd byte stays
        // in place.
        for(int i=0;i<(size/2);i++){
            byte temp = rotatebyte[i*2];
            rotatebyte[i*2] = rotatebyte[i*2+1];
            rotatebyte[i*2+1] = temp;
        }
    }
}
