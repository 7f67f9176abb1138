/*
 * Represents a piece of a name as its text plus a start offset and an exclusive end. It is the
 * unit passed between knives, dishes and tokenizers. The constructor rejects negative or reversed
 * offsets, and the pinyin form is built lazily on first request and then cached.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.lang.ArrayUtils;

public class NameFragment {

    /**
     * Shared by every instance and used with its default settings.
     */
    private static HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
    private String word;
    private String pinyin;
    private int offset;
    private int end;

    public NameFragment(String word, int offset, int end) {
        checkOffsets(offset, end);
        this.word = word;
        this.offset = offset;
        this.end = end;
    }

    public String getWord() {
        return word;
    }

    public int getOffset() {
        return offset;
    }

    public int getEnd() {
        return end;
    }

    /**
     * Stays null, and is recomputed on each call, when the word is null.
     */
    public String getPinyin() {
        if (this.pinyin == null) {
            wordToPinyin();
        }
        return pinyin;
    }

    private void wordToPinyin() {
        if (this.word == null) {
            return;
        }
        char[] chars = this.word.toCharArray();
        String s = "";
        String[] pinyinArray;
        // Each character adds either its readings as an ArrayUtils string, such as {a,b} for a
        // character with two readings, or the character itself in braces when the library has none
        // or rejects the format.
        for (char c : chars) {
            try {
                pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                if (pinyinArray == null || pinyinArray.length == 0) {
                    s += "{" + c + "}";
                } else {
                    s += ArrayUtils.toString(pinyinArray);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
                s += "{" + c + "}";
            }
        }

        this.pinyin = s;
    }

    /**
     * Returns 0 for a null word, and the tokenizers use this value to size the term.
     */
    public int length() {
        return word == null ? 0 : word.length();
    }

    private void checkOffsets(int startOffset, int endOffset) {
        // Zero-length fragments, where end equals offset, are allowed.
        if (startOffset < 0 || endOffset < startOffset) {
            throw new IllegalArgumentException("startOffset must be non-negative, and endOffset must be >= startOffset, "
                    + "startOffset=" + startOffset + ",endOffset=" + endOffset);
        }
    }

    @Override
    public String toString() {
        return "{" + this.word + "," + this.offset + "," + this.end + "}";
    }

    /**
     * Runs the same per-character conversion on a mixed sample of CJK characters, letters and
     * punctuation and prints the result.
     */
    public static void main(String[] args) {
        String str = "阿什顿sbcw!@#$%^&*()?><,./\":[]{}";
        char[] chars = str.toCharArray();
        String s = "";
        String[] pinyinArray;
        for (char c : chars) {
            try {
                pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                if (pinyinArray == null || pinyinArray.length == 0) {
                    s += "{" + c + "}";
                } else {
                    s += ArrayUtils.toString(pinyinArray);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
                s += "{" + c + "}";
            }
        }
        System.out.println(s);
    }
}
