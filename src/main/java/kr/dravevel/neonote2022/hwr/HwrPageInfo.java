/*
 * Identifies a note page by section, owner, book and page number, plus an optional page id and a
 * flag used when the other page has no id.
 */
package kr.dravevel.neonote2022.hwr;

public class HwrPageInfo {
    public int section;
    public int owner;
    public int bookId;
    public int pageNumber;
    public long pageId = -1;
    public boolean isActivatedNote = false;

    public HwrPageInfo(int sectionId, int ownerId, int bookId, int pageNumber) {
        this.section = sectionId;
        this.owner = ownerId;
        this.bookId = bookId;
        this.pageNumber = pageNumber;
    }

    /**
     * The four coordinates must match; then if the argument's pageId is -1 the answer is this
     * object's isActivatedNote, otherwise the two page ids must be equal.
     */
    public boolean equals(HwrPageInfo hwrPageInfo){
        if(!(hwrPageInfo.section == this.section && hwrPageInfo.owner == this.owner && hwrPageInfo.bookId == this.bookId && hwrPageInfo.pageNumber == this.pageNumber)){
            return false;
        } else if(hwrPageInfo.pageId == -1){
            return isActivatedNote;
        } else {
            return hwrPageInfo.pageId == this.pageId;
        }
    }

}
