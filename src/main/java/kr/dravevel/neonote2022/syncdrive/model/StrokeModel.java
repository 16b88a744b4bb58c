/*
 * Plain stroke payload holding pen settings, start and end times, image counters and the dots the
 * stroke is made of.
 */
package kr.dravevel.neonote2022.syncdrive.model;

import java.util.List;

public class StrokeModel extends LogData {
    public String uuid;
    public byte type;
    public int color;
    public int thickness;
    public String pen_address;
    public byte transfer_type;
    public int dot_count;
    public long start_time;
    public long end_time;
    public int total_image_count;
    public int process_image_count;
    public int success_image_count;
    public int send_image_count;

    /**
     * Holds DotModel entries, and starts out null rather than as an empty list.
     */
    public List<DotModel> dots;
}
