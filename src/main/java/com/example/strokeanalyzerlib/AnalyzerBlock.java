/*
 * Mutable record for a block of strokes, holding its time span, bounding boxes, rotation angles,
 * rotation centre and the stroke index range it covers.
 */
package com.example.strokeanalyzerlib;

public class AnalyzerBlock {

    public long EndTime = 0;
    public long StartTime = 0;
    public BoundingBox Rect = new BoundingBox(0,0,0,0);
    public BoundingBox FontRect = new BoundingBox(0,0,0,0);
    public BoundingBox blockgroupRect = new BoundingBox(0,0,0,0);

    public double AngleRadian = 0;
    public double AngleDegree = 0;
    public double PageAngleDegree = 0;
    public double PageAngleRadian = 0;
    public float RotateCenterPointY = 0;
    public float RotateCenterPointX = 0;

    public int StrokeCount = 0;
    public int StrokeIdxEnd = 0;
    public int StrokeIdxStart = 0;
    public int groupNumber = 0;


    /**
     * Starts null, so no stroke array exists until one is assigned.
     */
    public AnalyzerStroke[] strokeList = null;


}
