/*
 * Plain holder for one pen's saved connection details and drawing settings. Strings start empty,
 * and size and protocolVersion start at 1.
 */
package kr.dravevel.neonote2022.model;

public class PenInfo {
    public String macAddress = "";
    public String penName = "";
    public String modelName = "";
    public long connectTime = 0;
    public String colorHistory = "";
    public int colorIndex = 0;
    public int size = 1;
    public String password = "";
    public int protocolVersion = 1;
}
