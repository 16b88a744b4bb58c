// Stand-in for com.myscript.iink.MimeType (MyScript iink, not served): the export formats the app
// asks for.
package com.myscript.iink;

public enum MimeType {
    JIIX, DOCX, PPTX
}
