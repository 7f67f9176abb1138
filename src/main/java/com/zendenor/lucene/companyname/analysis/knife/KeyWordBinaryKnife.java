/*
 * Segments a matched keyword for indexing. dissect first records the whole span in the shared
 * dish's meta fragment list. It then hands the collector either the whole word or its overlapping
 * two-character pieces. The dish passed to the constructor must be a KeywordDish, because dissect
 * casts it, and tempDish gets a fresh KeywordDish of its own.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import net.paoding.analysis.knife.Beef;
import net.paoding.analysis.knife.CharSet;
import net.paoding.analysis.knife.Collector;
import net.paoding.analysis.knife.Knife;

public class KeyWordBinaryKnife extends CompanyNameKnife implements Knife {

    public KeyWordBinaryKnife(Dish dish) {
        this.dish = dish;
        this.tempDish = new KeywordDish();
    }

    /**
     * Returns the caller's offset advanced by the beef's length, so the next cut starts right
     * after this word whatever beef.getOffset holds.
     */
    @Override
    public int dissect(Collector collector, Beef beef, int offset) {
        String word = beef.toString();
        ((KeywordDish) dish).getMetaNameFragmentList().add(new NameFragment(word, beef.getOffset(), beef.getOffset() + beef.getCount()));
        putToCollect(collector, beef);
        return offset + beef.getCount();
    }

    private void putToCollect(Collector collector, Beef beef) {
        // Only the first character decides the branch, so a word starting with a non-CJK character
        // is emitted whole even if later characters are CJK.
        char c = beef.charAt(0);
        if (!CharSet.isCjkUnifiedIdeographs(c)) {
            String word = beef.toString();
            collector.collect(word, beef.getOffset(), beef.getOffset() + beef.getCount());
            return;
        }
        // CJK words longer than two characters are split into overlapping bigrams
        if (beef.getCount() > 2) {
            // Example: a four-character CJK beef at offset 10 runs i over 10, 11 and 12, emitting
            // [10,12), [11,13) and [12,14), which is count minus one bigrams in all.
            for (int i = beef.getOffset(); i < beef.getOffset() + beef.getCount() - 1; i++) {
                int j = i + 2;
                String word = new String(beef.getValue(), i, j - i);
                collector.collect(word, i, j);
            }
        } else {
            String word = beef.toString();
            collector.collect(word, beef.getOffset(), beef.getOffset() + beef.getCount());
        }
    }

    /**
     * Prints the bigrams of an eight-character sample string, seven lines, using the same loop
     * bounds as putToCollect.
     */
    public static void main(String[] args) {
        String str = "啊的的我我玩儿人";

        for (int i = 0; i < str.length() - 1; i++) {
            int j = i + 2;
            System.out.println(str.substring(i, j));
        }
    }
}
