/*
 * Holds one section entry of an offline transfer history list: its first position, its type, and a
 * TransferOfflineWithHistory payload, plus a selection flag; sectionedPosition stays 0 until set
 * by a caller.
 */
package kr.dravevel.neonote2022.adapter.model;

import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;

public class OfflineHistorySection {
    public boolean isSelected = false;

    public int firstPosition;
    public int sectionedPosition;
    public int sectionType;

    public TransferOfflineWithHistory data;
    public OfflineHistorySection(int position, TransferOfflineWithHistory title, int type) {
        this.firstPosition = position;
        this.data = title;
        this.sectionType = type;

    }

    public TransferOfflineWithHistory getTransferOfflineWithHistory(){
        return data;
    }
}
