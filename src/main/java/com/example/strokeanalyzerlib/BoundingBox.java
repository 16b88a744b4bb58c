/*
 * Rectangle stored as left, top, width and height.
 */
package com.example.strokeanalyzerlib;

public class BoundingBox {

    public float Height;
    public float Width;
    public float Top;
    public float Left;

    BoundingBox()
    {
        Height = 0;
        Width = 0;
        Top = 0;
        Left = 0;
    }
    /**
     * Arguments are x, y, width, height, so x maps to Left and y to Top.
     */
    BoundingBox(float x, float y, float w, float h)
    {
        Left = x;
        Top = y;
        Width = w;
        Height =h;
    }
}
