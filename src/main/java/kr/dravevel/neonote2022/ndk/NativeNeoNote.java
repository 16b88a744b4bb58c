/*
 * Loads the nativeNeoNote library once, when the class is first used, and declares native
 * stroke-preparation and password calls.
 */
package kr.dravevel.neonote2022.ndk;

public class NativeNeoNote {
    static {
        System.loadLibrary("nativeNeoNote");
    }

    public native float[] prepareStroke(float[] dots, float strokeWidth, float lineGap);
    public static native float[] prepareStrokeForLine(float[] dots, float strokeWidth, float lineGap);
    public static native byte[] getDraveVelProfilePassword();
}
