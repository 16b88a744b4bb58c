/*
 * Mutable stroke record holding an id, word number, time span, dot count, scale and angle values,
 * and its dots.
 */
package com.example.strokeanalyzerlib;

public class  AnalyzerStroke {

    public int Id = 0;
    public int WordNumber = 0;

    public long EndTime = 0;
    public long StartTime = 0;

    public int DotCount = 0;

    public double ScaleBlock = 0;
    public double AngleRadian = 0;
    public double PageAngleDegree = 0;
    public double PageAngleRadian = 0;

    /**
     * Starts null until a dot array is assigned.
     */
    public AnalyzerDot[] dotList = null;

}
