/*
 * Flat record of pen and error log values held in public fields with no methods. Most numeric
 * fields start at -1 or 0.
 */
package kr.dravevel.neonote2022.model;

public class LogInfo {
    public long time_pen = 0;
    public int errorType = 0;

    public int section = -1;
    public int owner = -1;
    public int book = -1;
    public int page = -1;
    public float X = -1;
    public float Y = -1;
    public int force = 0;
    public int imgBright = 0;

    public long time_exp = 0;

    public long time_NDAC = 0;
    public int lable_count = 0;
    public int errorCode_NDAC = -1;

    public int classType = -1;
    public String extra = "";
}
