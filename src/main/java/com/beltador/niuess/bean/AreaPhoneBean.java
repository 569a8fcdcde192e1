package com.beltador.niuess.bean;

import java.util.Comparator;

/**
 * One country or region of the area list: Chinese name, English name, dialling code and locale,
 * plus the pinyin of the name (name_py) and its first letter (fisrtSpell) for sorting and search.
 */
public class AreaPhoneBean {
    public String name;
    public String en_name;
    public String code;
    public String locale;
    public String fisrtSpell;
    public String name_py;

    /**
     * Orders by first letter, then by the whole pinyin, ignoring case.
     */
    public static class ComparatorPY implements Comparator<AreaPhoneBean> {
        @Override
        public int compare(AreaPhoneBean a, AreaPhoneBean b) {
            int result = a.fisrtSpell.compareToIgnoreCase(b.fisrtSpell);
            if (result == 0) {
                result = a.name_py.compareToIgnoreCase(b.name_py);
            }
            return result;
        }
    }
}
