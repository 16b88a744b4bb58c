// Stand-in for the pen SDK's kr.dravevel.sdk.metadata.MetadataCtrl (pen SDK, not served; the
// maker's own file format is not used). It reads note metadata files ("*.nproj") in this plain
// XML form, one or more <book> elements under <nproj>:
//
// <nproj>
//   <book section="3" owner="27" note="1" title="Sample note" kind="0" type="0"
//         start_page="1" total_pages="64" extra_info="">
//     <page width="89" height="126" margin_left="0" margin_top="0"/>
//     <symbol page="1" param="crop_area" left="5" top="5" right="84" bottom="121"/>
//   </book>
// </nproj>
//
// book: section/owner/note ids (required), title, kind, type (getNoteTypeList), start_page,
// total_pages and extra_info (optional). page: the page size and left/top margins, in page units,
// of every page of that section/owner. symbol: a named rectangle (param, page units) on a page;
// any number. Sizes and symbols are looked up by section/owner, the rest by note id. A later file
// replaces what an earlier one said about the same ids. Unknown numbers answer 0 (sizes) or -1,
// unknown text null.
package kr.dravevel.sdk.metadata;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import kr.dravevel.sdk.metadata.structure.Symbol;

public class MetadataCtrl implements IMetadataCtrl {

    private static MetadataCtrl instance;

    private static class Book {
        int section, owner, note, kind = -1, type = -1, startPage = -1, totalPages = -1;
        String title, extraInfo;
    }

    private final Map<Integer, Book> books = new HashMap<>();
    private final Map<String, float[]> pageSizes = new HashMap<>();   // width, height, left, top
    private final Map<String, List<Symbol>> symbols = new HashMap<>();

    public static synchronized MetadataCtrl getInstance() {
        if (instance == null) instance = new MetadataCtrl();
        return instance;
    }

    private static String key(int section, int owner) {
        return section + "_" + owner;
    }

    @Override
    public void parseBySAX(InputStream is) throws Exception {
        final Map<Integer, Book> newBooks = new HashMap<>();
        final Map<String, float[]> newSizes = new HashMap<>();
        final Map<String, List<Symbol>> newSymbols = new HashMap<>();
        SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
            Book book;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes a) {
                String name = qName.isEmpty() ? localName : qName;
                if ("book".equals(name)) {
                    book = new Book();
                    book.section = Integer.parseInt(a.getValue("section"));
                    book.owner = Integer.parseInt(a.getValue("owner"));
                    book.note = Integer.parseInt(a.getValue("note"));
                    book.title = a.getValue("title");
                    book.extraInfo = a.getValue("extra_info");
                    book.kind = intOf(a, "kind");
                    book.type = intOf(a, "type");
                    book.startPage = intOf(a, "start_page");
                    book.totalPages = intOf(a, "total_pages");
                    newBooks.put(book.note, book);
                    newSymbols.putIfAbsent(key(book.section, book.owner), new ArrayList<>());
                } else if ("page".equals(name) && book != null) {
                    newSizes.put(key(book.section, book.owner), new float[]{
                            floatOf(a, "width"), floatOf(a, "height"), floatOf(a, "margin_left"), floatOf(a, "margin_top")});
                } else if ("symbol".equals(name) && book != null) {
                    newSymbols.get(key(book.section, book.owner)).add(new Symbol(book.note, intOf(a, "page"), a.getValue("param"),
                            floatOf(a, "left"), floatOf(a, "top"), floatOf(a, "right"), floatOf(a, "bottom")));
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if ("book".equals(qName.isEmpty() ? localName : qName)) book = null;
            }
        });
        synchronized (this) {
            books.putAll(newBooks);
            pageSizes.putAll(newSizes);
            symbols.putAll(newSymbols);
        }
    }

    private static int intOf(Attributes a, String name) {
        String v = a.getValue(name);
        return v == null || v.isEmpty() ? -1 : Integer.parseInt(v.trim());
    }

    private static float floatOf(Attributes a, String name) {
        String v = a.getValue(name);
        return v == null || v.isEmpty() ? 0f : Float.parseFloat(v.trim());
    }

    private synchronized float size(int section, int owner, int index) {
        float[] s = pageSizes.get(key(section, owner));
        return s == null ? 0f : s[index];
    }

    @Override
    public float getPageWidth(int section, int owner) {
        return size(section, owner, 0);
    }

    @Override
    public float getPageHeight(int section, int owner) {
        return size(section, owner, 1);
    }

    @Override
    public float getPageMarginLeft(int section, int owner) {
        return size(section, owner, 2);
    }

    @Override
    public float getPageMarginTop(int section, int owner) {
        return size(section, owner, 3);
    }

    @Override
    public synchronized Symbol[] findApplicableSymbols(int section, int owner) {
        List<Symbol> list = symbols.get(key(section, owner));
        return list == null ? null : list.toArray(new Symbol[0]);
    }

    private synchronized Book book(int noteId) {
        return books.get(noteId);
    }

    @Override
    public String getTitle(int noteId) {
        Book b = book(noteId);
        return b == null ? null : b.title;
    }

    @Override
    public int getKind(int noteId) {
        Book b = book(noteId);
        return b == null ? -1 : b.kind;
    }

    @Override
    public synchronized ArrayList<Integer> getNoteTypeList(int type) {
        ArrayList<Integer> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (b.type == type) list.add(b.note);
        }
        return list;
    }

    @Override
    public String getExtraInfo(int noteId) {
        Book b = book(noteId);
        return b == null ? null : b.extraInfo;
    }

    @Override
    public int getOwnerCode(int noteId) {
        Book b = book(noteId);
        return b == null ? -1 : b.owner;
    }

    @Override
    public int getSectionCode(int noteId) {
        Book b = book(noteId);
        return b == null ? -1 : b.section;
    }

    @Override
    public int getStartPage(int noteId) {
        Book b = book(noteId);
        return b == null ? -1 : b.startPage;
    }

    @Override
    public int getTotalPages(int noteId) {
        Book b = book(noteId);
        return b == null ? -1 : b.totalPages;
    }
}
