/*
 * Mutable pen sample holding position, pressure, tilt, twist and timestamp, with dotType starting
 * at -1.
 */
package com.example.strokeanalyzerlib;

public class AnalyzerDot {

    public int dotType = -1;
    public float Y = 0,X = 0;
    public int Force = 0, tiltY = 0, tiltX = 0, Twist = 0;
    public long Timestamp = 0;

}
