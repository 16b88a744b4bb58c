// Stand-in for the pen SDK's kr.dravevel.sdk.metadata.IMetadataCtrl (pen SDK, not served): the
// note metadata queries PageSizeProvider makes. MetadataCtrl describes the file format.
package kr.dravevel.sdk.metadata;

import java.io.InputStream;
import java.util.ArrayList;

import kr.dravevel.sdk.metadata.structure.Symbol;

public interface IMetadataCtrl {
    void parseBySAX(InputStream is) throws Exception;

    float getPageWidth(int section, int owner);

    float getPageHeight(int section, int owner);

    float getPageMarginLeft(int section, int owner);

    float getPageMarginTop(int section, int owner);

    Symbol[] findApplicableSymbols(int section, int owner);

    String getTitle(int noteId);

    int getKind(int noteId);

    ArrayList<Integer> getNoteTypeList(int type);

    String getExtraInfo(int noteId);

    int getOwnerCode(int noteId);

    int getSectionCode(int noteId);

    int getStartPage(int noteId);

    int getTotalPages(int noteId);
}
