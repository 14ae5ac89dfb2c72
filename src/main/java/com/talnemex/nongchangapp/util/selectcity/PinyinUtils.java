package com.talnemex.nongchangapp.util.selectcity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to pinyin, for sorting and searching city names.
 */
public class PinyinUtils {

    /**
     * Each Chinese character becomes its (first) pinyin reading in lower case without tone, and
     * every other character is kept as it is: "北京" gives "beijing", "A城" gives "Acheng".
     */
    public static String getPingYin(String inputString) {
        // Lowercase without tone: "京" gives "jing", not "JING" or "jing1".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        // inputString must not be null. Leading and trailing whitespace is dropped.
        char[] input = inputString.trim().toCharArray();
        StringBuilder output = new StringBuilder();
        try {
            for (char c : input) {
                // Only U+4E00 to U+9FA5 is converted; Chinese characters outside that range are
                // copied as they are.
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    // A character with several readings yields them all, and the first is taken.
                    // That reading may not be the one used in the place name.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    // null or empty for a character the library has no reading for; the character
                    // itself is kept.
                    if (temp != null && temp.length > 0) {
                        output.append(temp[0]);
                    } else {
                        output.append(c);
                    }
                } else {
                    output.append(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Thrown only for a format combination that cannot be produced, which lowercase
            // without tone is not. Whatever was built so far is returned.
            e.printStackTrace();
        }
        return output.toString();
    }
}
