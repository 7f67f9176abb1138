/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.knife;

public class CharSet {

    public static boolean isCjkUnifiedIdeographs(char ch) {
        return Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    public static boolean isArabianNumber(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isLantingLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isBom(char ch) {
        return ch == '\uFEFF';
    }
}
