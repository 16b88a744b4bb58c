/*
 * Pairs a TransferOffline row with a notebook modification time and a transferred time, both as
 * long values.
 */
package kr.dravevel.neonote2022.room.data;

import kr.dravevel.neonote2022.room.entity.TransferOffline;

public class TransferOfflineWithHistory {

    public TransferOffline transferOffline;
    public long notebook_modified_date;
    public long transferred_date;
}
