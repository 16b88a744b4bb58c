/*
 * Declares the JNI entry points of the native strokeanalyzerlib library and loads that library
 * once, when the class initializes.
 */
package com.example.strokeanalyzerlib;

public class StrokeAnalyzer
{
	/**************** Functions ****************/
	public static native boolean Init(float w, float h, int penTipSize, int dpi);
	public static native Object[] AngleElimination(Object[] input);
	public static native Object[] Run(Object[] input);
	public static native void Finalize();

	/**
	 * Unlike the static calls above, these are instance methods and need a StrokeAnalyzer object.
	 */
	public native int AllocJIIXData512bytesforAOS(String filename, int visusualindex, int modifyindex, int metahash);
	public native String GetVersion();
	public native void ReleaseJIIXData();
	public native String RunModifyJIIX(int handler);
	public native void SetPaperSize(float paperwidth, float paperheight);

	static
	{
		// If loading fails, only a message is printed, so the class still initializes and each
		// later native call throws UnsatisfiedLinkError.
		try
		{
			System.loadLibrary("strokeanalyzerlib");
		}
		catch (UnsatisfiedLinkError e)
		{
			System.err.println("Native code library (strokeanalyzerlib) failed to load");
		}
	}
}
