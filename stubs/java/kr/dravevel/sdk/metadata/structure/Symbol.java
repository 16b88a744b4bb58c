// Stand-in for the pen SDK's kr.dravevel.sdk.metadata.structure.Symbol (pen SDK, not served): a
// named rectangle on a page (page units), read by MetadataCtrl from a note metadata file.
package kr.dravevel.sdk.metadata.structure;

public class Symbol {
    public int noteId;
    public int pageId;
    public String param;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Symbol(int noteId, int pageId, String param, float left, float top, float right, float bottom) {
        this.noteId = noteId;
        this.pageId = pageId;
        this.param = param;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public String getParam() {
        return param;
    }

    public float getX() {
        return left;
    }

    public float getY() {
        return top;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    @Override
    public String toString() {
        return "Symbol note=" + noteId + " page=" + pageId + " param=" + param
                + " [" + left + "," + top + "," + right + "," + bottom + "]";
    }
}
