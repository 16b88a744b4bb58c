/*
 * An AlphabetIndexer whose comparison reduces a leading Hangul syllable, on both the word and the
 * section letter, to its initial consonant in compatibility jamo form. A word beginning with a
 * syllable is therefore grouped under the section of its leading consonant.
 */
package kr.dravevel.neonote2022.widget;

import android.database.Cursor;
import android.widget.AlphabetIndexer;

import com.rallavik.localization.KoreanChar;

public class KoreanAlphabetIndexer extends AlphabetIndexer {
    public KoreanAlphabetIndexer(Cursor cursor, int sortedColumnIndex,
                                 CharSequence alphabet) {
        super(cursor, sortedColumnIndex, alphabet);
    }

    @Override
    protected int compare(String word, String letter) {
        // Only the first character of each string is used, so an empty word or letter makes
        // charAt(0) throw.
        char l = letter.charAt(0);
        if(KoreanChar.isSyllable(l)) {
            l = KoreanChar.getCompatibilityChoseong(l);
        }

        char w = word.charAt(0);
        if(KoreanChar.isSyllable(w)) {
            w = KoreanChar.getCompatibilityChoseong(w);
        }

        // The reduced single characters go to AlphabetIndexer's own comparison, which then orders
        // them as usual.
        return super.compare("" + w, "" + l);
    }
}
