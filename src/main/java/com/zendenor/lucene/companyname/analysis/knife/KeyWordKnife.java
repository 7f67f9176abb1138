/*
 * Segments a matched keyword like the binary variant, but a CJK word of three or more characters
 * is expanded into every contiguous substring of at least two characters, the whole word included.
 * dissect first records the full span in the shared KeywordDish's meta list and then feeds the
 * collector. The constructor's dish must be a KeywordDish for that cast to succeed.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import net.paoding.analysis.knife.Beef;
import net.paoding.analysis.knife.CharSet;
import net.paoding.analysis.knife.Collector;
import net.paoding.analysis.knife.Knife;

public class KeyWordKnife extends CompanyNameKnife implements Knife {

    public KeyWordKnife(Dish dish) {
        this.dish = dish;
        this.tempDish = new KeywordDish();
    }

    /**
     * Returns the passed offset plus the beef's count, so the caller resumes right after this
     * word.
     */
    @Override
    public int dissect(Collector collector, Beef beef, int offset) {
        String word = beef.toString();
        ((KeywordDish) dish).getMetaNameFragmentList().add(new NameFragment(word, beef.getOffset(), beef.getOffset() + beef.getCount()));
        putToCollect(collector, beef);
        return offset + beef.getCount();
    }

    private void putToCollect(Collector collector, Beef beef) {
        // Only the first character is tested, so non-CJK-led words and words of one or two
        // characters go to the collector whole.
        char c = beef.charAt(0);
        if (!CharSet.isCjkUnifiedIdeographs(c)) {
            String word = beef.toString();
            collector.collect(word, beef.getOffset(), beef.getOffset() + beef.getCount());
            return;
        }
        // CJK words longer than two characters are split into every substring of length two or more
        if (beef.getCount() > 2) {
            // Example: a four-character beef at offset 0 emits [0,2), [0,3), [0,4), [1,3), [1,4)
            // and [2,4), which is n(n-1)/2 = 6 pieces, so output grows quadratically with word
            // length.
            for (int i = beef.getOffset(); i < beef.getOffset() + beef.getCount() - 1; i++) {
                for (int j = i + 2; j <= beef.getOffset() + beef.getCount(); j++) {
                    String word = new String(beef.getValue(), i, j - i);
                    collector.collect(word, i, j);
                }
            }
        } else {
            String word = beef.toString();
            collector.collect(word, beef.getOffset(), beef.getOffset() + beef.getCount());
        }
    }
    /**
     * Prints the same expansion for an eight-character sample, which gives 28 substrings.
     */
    public static void main(String[] args) {
        String str = "啊的的我我玩儿人";
        for (int i = 0; i < str.length()-1; i++) {
            for (int j = i + 2; j <= str.length(); j++) {
                System.out.println(str.substring(i, j));
            }
        }
    }
}
