/*
 * Plain holder for a lock record's code, object name and state.
 */
package kr.dravevel.neonote2022.network;

public class LockData {
    public int code;
    public String objectname;
    public String state;
}
