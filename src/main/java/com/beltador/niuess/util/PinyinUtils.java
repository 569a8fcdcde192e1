package com.beltador.niuess.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin of Chinese text (ICU Han-Latin transliteration, tone marks removed), for sorting and
 * searching names. Characters that are not Chinese are kept as they are.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    /**
     * Lower-case pinyin of each character, run together: "中国" gives "zhongguo".
     */
    public static String getPinYin(String text) {
        StringBuilder builder = new StringBuilder();
        for (String syllable : syllables(text)) {
            builder.append(syllable);
        }
        return builder.toString();
    }

    /**
     * Upper-case first letter of each character's pinyin: "中国" gives "ZG". A character whose
     * pinyin does not start with a letter gives "#".
     */
    public static String getFirstSpell(String text) {
        StringBuilder builder = new StringBuilder();
        for (String syllable : syllables(text)) {
            char first = syllable.isEmpty() ? '#' : syllable.charAt(0);
            builder.append(Character.isLetter(first) ? Character.toUpperCase(first) : '#');
        }
        return builder.toString();
    }

    private static String[] syllables(String text) {
        String latin;
        synchronized (PinyinUtils.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = transliterator.transliterate(text);
        }
        // Han-Latin separates the syllables of neighbouring characters with a space.
        return latin.trim().toLowerCase(Locale.ROOT).split("\\s+");
    }
}
