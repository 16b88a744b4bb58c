package com.rallavik.localization;

public final class KoreanChar {

    // unicode character '가'
    private static final int HANGUL_SYLLABLES_BASE = 0xAC00;

    // end of the unicode Hangul Syllables block
    private static final int HANGUL_SYLLABLES_END = 0xD7AF;

    private static final int HANGUL_SYLLABLE_COUNT = 11788;

    /**
     * unicode characters '가' to '힣' are composed of 19 choseongs, 21 jungseongs,
     * and 28 jongseongs. For example, '한' is composed of chosoeng 'ㅎ', jungseong 'ㅏ',
     * and jongseong 'ㄴ'.
     */
    private static final int CHOSEONG_COUNT = 19;
    private static final int JUNGSEONG_COUNT = 21;
    private static final int JONGSEONG_COUNT = 28;

    // values of KSC5601 compatibility jamo are ordered in the same way as
    // the unicode choseong
    private static final int[] COMPATIBILITY_CHOSEONG = {
            '\u3131', '\u3132', '\u3134', '\u3137', '\u3138', '\u3139',
            '\u3141', '\u3142', '\u3143', '\u3145', '\u3146', '\u3147',
            '\u3148', '\u3149', '\u314A', '\u314B', '\u314C', '\u314D', '\u314E'
    };

    // values of KSC5601 compatibility jamo are ordered in the same way as
    // the unicode jungseong
    private static final int[] COMPATIBILITY_JUNGSEONG = {
            '\u314F', '\u3150', '\u3151', '\u3152', '\u3153', '\u3154', '\u3155',
            '\u3156', '\u3157', '\u3158', '\u3159', '\u315A', '\u315B', '\u315C',
            '\u315D', '\u315E', '\u315F', '\u3160', '\u3161', '\u3162', '\u3163'
    };

    private KoreanChar() { }

    /**
     * Tests whether the character is KSC5601-1987 Korean character.
     * @param c a char
     * @return true if the character is KSC5601-1987 Korean character,
     *
     *         false otherwise.
     */
    public static boolean isKoreanChar(char c) {
        return ('\u3131' <= c && c <= '\u3163') || isSyllable(c);
    }

    /**
     * Returns the the dominant initial conjunctive jamo in a composed Korean syllable.
     * @param c a char
     * @return the dominant initial conjunctive jamo in a composed Korean syllable.
     *         If the input character is not a Korean syllable, null character ('\u0000')
     *         is returned.
     */
    public static char getChoseong(char c) {
        if (!isSyllable(c)) {
            return '\u0000';
        }

        return (char) (getChoseongIndex(c) + '\u1100');
    }

    /**
     * Returns the the dominant initial conjunctive jamo's KSC5601-1987 compatibility jamo
     * in a composed Korean syllable.
     * @param c a char
     * @return the dominant initial conjunctive jamo's KSC5601-1987 compatibility jamo
     *         in a composed Korean syllable. If the input character is not a Korean
     *         syllable, null character ('\u0000') is returned.
     */
    public static char getCompatibilityChoseong(char c) {
        if (!isSyllable(c)) {
            return '\u0000';
        }

        int index = getChoseongIndex(c);
        if (index >= COMPATIBILITY_CHOSEONG.length) {
            return '\u0000';
        }

        return (char) COMPATIBILITY_CHOSEONG[index];
    }

    private static int getChoseongIndex(char c) {
        return (c - HANGUL_SYLLABLES_BASE) / (JUNGSEONG_COUNT * JONGSEONG_COUNT);
    }

    /**
     * Tests whether the character is choseong.
     * @param c a char
     * @return true if the character is choseong, false otherwise
     */
    public static boolean isChoseong(char c) {
        return '\u1100' <= c && c <= '\u1112';
    }

    /**
     * Tests whether the character is KSC5601-1987 compatibility choseong.
     * @param c a char
     * @return true if the character is KSC5601-1987 compatibility choseong, false otherwise.
     */
    public static boolean isCompatibilityChoseong(char c) {
        return '\u3131' <= c && c <= '\u314e';
    }

    /**
     * Tests whether the character is a composed Korean syllable.
     * @param c a char
     * @return true if the character is a composed Korean syllable, false otherwise.
     */
    public static boolean isSyllable(char c) {
        return '\uAC00' <= c && c < '\uD7AF';
    }
}
