// Stand-in for com.myscript.iink.graphics.Transform (MyScript iink, not served): an affine map
// x' = xx*x + yx*y + tx, y' = xy*x + yy*y + ty.
package com.myscript.iink.graphics;

public class Transform {
    public double xx, yx, tx, xy, yy, ty;

    public Transform(double xx, double yx, double tx, double xy, double yy, double ty) {
        this.xx = xx;
        this.yx = yx;
        this.tx = tx;
        this.xy = xy;
        this.yy = yy;
        this.ty = ty;
    }

    public Point apply(float x, float y) {
        return new Point((float) (xx * x + yx * y + tx), (float) (xy * x + yy * y + ty));
    }
}
