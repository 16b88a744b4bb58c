/*
 * Holds one pen sample: a float position, a pressure value in force, a timestamp and an event kind
 * in dotType. The integer constructor and setrawCoords build each coordinate from a whole part
 * plus a fraction given in hundredths. equals and hashCode use only x, y and force, so two dots
 * with different timestamps or types can be equal. clone copies all five values into a new
 * instance.
 */
package kr.dravevel.neonote2022.model;

public final class NNDot {
    public float y;
    public float x;
    public int force;
    public long timestamp;

    public int dotType;

    /**
     * Values for dotType that mark a dot as down, move or up.
     */
    public @interface DotTypes {
        int Down = 17;
        int Move = 18;
        int Up = 20;
    }

    /**
     * dotType and timestamp stay 0, which is none of the DotTypes values.
     */
    public NNDot() {
        this.x = 0;
        this.y = 0;
        this.force = 0;
    }

    /**
     * Each fraction is in hundredths: x=12 with fx=34 gives 12 + 34*0.01 = 12.34.
     */
    public NNDot(int dotType, int x, int y, int fx, int fy, int force, long timestamp)
    {
        this(dotType, (float)x + ((float)fx)*0.01f, (float)y + ((float)fy)*0.01f, force, timestamp);
    }

    public NNDot(int dotType, float x, float y, int force, long timestamp)
    {
        this.dotType = dotType;
        this.x = x;
        this.y = y;
        this.force = force;
        this.timestamp = timestamp;
    }

    /**
     * dotType is left at 0 because this constructor does not take one.
     */
    public NNDot(float x, float y, int force, long timestamp)
    {
        this.x = x;
        this.y = y;
        this.force = force;
        this.timestamp = timestamp;
    }

    public float getX()
    {
        return this.x;
    }

    public float getY()
    {
        return this.y;
    }

    public int getForce()
    {
        return this.force;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Uses the same hundredths rule as the integer constructor: rawX=5 with fx=7 gives 5.07.
     */
    public void setrawCoords(int rawX, int rawY, int fx, int fy)
    {
        this.x = (float)rawX + ((float)fx)/100.f;
        this.y = (float)rawY + ((float)fy)/100.f;
    }

    public void setrawCoords(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public void setForce(int force)
    {
        this.force = force;
    }

    /**
     * Uses the same fields as equals, so equal dots hash alike. For example, x=1.5, y=2.5 and
     * force=10 give 5*4*10 = 200; a force of 0 always gives 0.
     */
    public int hashCode() {
        return (int)(5*(this.x+this.y)*force);
    }

    /**
     * Compares floats with exact ==, so 12.34 and 12.340001 count as different dots.
     */
    public boolean equals(Object obj  ) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (!(obj instanceof NNDot)) return false;
        NNDot dot  = (NNDot) obj;
        return dot.x == this.x && dot.y == this.y && dot.force == this.force;
    }

    @Override
    public NNDot clone()
    {
        return new NNDot(dotType, x, y, force, timestamp);
    }
}
