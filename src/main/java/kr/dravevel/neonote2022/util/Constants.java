package kr.dravevel.neonote2022.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.util.Locale;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.ndk.NativeNeoNote;

/**
 * Values shared across the app. Classes implement this interface to use the names unqualified.
 */
public interface Constants {

    /**
     * Pen thickness per level 0..4, in tenths of a pen unit (level 2 = 0.3).
     */
    int[] PEN_THICKNESS_LEVEL_VALUE = {1, 2, 3, 4, 5};

    /**
     * Keys of the app's profile on the pen, read and written together in this order.
     */
    String[] DRAVEVEL_PROFILE_KEYS = {"N_name", "N_thickness", "N_color_index", "N_pressure"};

    /**
     * Password of the app's profile on the pen, supplied by the native library.
     */
    byte[] DRAVEVEL_PROFILE_PASS = NativeNeoNote.getDraveVelProfilePassword();

    /**
     * Length of the extra data after each stroke, by backup file version: none before version 3,
     * the stroke type from 3, a second type byte from 5, and a 24-byte matrix from 6.
     */
    int[] BACKUP_EXTRADATA_LENGTH = {0, 0, 0, 1, 1, 2, 26};

    /**
     * Folder for note resources downloaded from the note server; ends with a separator.
     */
    static String getTempFolderNoteServer(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + "noteserver" + File.separator;
    }

    /**
     * Folder for files downloaded from Google Drive for a restore.
     */
    static String getTempFolderRestore(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + "restore";
    }

    interface Share {
        enum TYPE {
            SHARE_IMG(1, "png"),
            SHARE_PDF(2, "pdf"),
            SHARE_TXT(3, "txt"),
            SHARE_SVG(4, "svg"),
            SHARE_DOCX(5, "docx"),
            SHARE_PPTX(6, "pptx"),
            SHARE_GIF(7, "gif"),
            SHARE_MP4(8, "mp4"),
            SHARE_M4A(9, "m4a"),
            SHARE_WEBURL(10, "weburl"),
            SHARE_IMG_CROP(11, "png_crop"),
            SHARE_RECORD_MP4(12, "record_mp4");

            private final int value;
            private final String contentType;

            TYPE(int value, String contentType) {
                this.value = value;
                this.contentType = contentType;
            }

            /**
             * The int passed between screens and share tasks; 0 is no type.
             */
            public int getValue() {
                return value;
            }

            /**
             * Analytics content type, e.g. "docx_text" for the DOCX text variant and
             * "weburl_record" for a recording shared as a web URL.
             */
            public String getContentType(boolean isTextType, boolean isRecord) {
                return contentType + (isTextType ? "_text" : "") + (isRecord ? "_record" : "");
            }
        }
    }

    class NoteInfo {
        /**
         * Built-in covers of digital notebooks; a notebook's cover is an index into this list.
         */
        public static final int[] DIGITAL_NOTE_COVER_LIST = {
                R.drawable.note_cover_digital_01,
                R.drawable.note_cover_digital_02,
                R.drawable.note_cover_digital_03,
                R.drawable.note_cover_digital_04
        };

        /**
         * Book codes of the Moleskine notes whose offline data is taken from any section/owner.
         * The product codes are not part of this source, like NeoNoteService.sectionIds.
         */
        private static final int[] MOLESKINE_NOTE_TYPES = {
        };

        /**
         * Name for a new digital notebook when count digital notebooks exist, e.g. "Notebook 3"
         * for count 2.
         */
        public static String getDigitalNotebookName(Resources resources, int count) {
            Locale locale = resources.getConfiguration().locale;
            return String.format(locale == null ? Locale.getDefault() : locale, "Notebook %d", count + 1);
        }

        public static int[] getMoleskineNoteTypes() {
            return MOLESKINE_NOTE_TYPES.clone();
        }

        /**
         * No paper note carries a built-in cover, so every note id answers book_cover_unknown
         * and its cover comes from the downloaded resources.
         */
        public static int getNoteCover(int noteId) {
            return R.drawable.book_cover_unknown;
        }
    }
}
