/*
 * Base for the dictionary knives. It cuts one piece of a company name by trying every start
 * position against a dictionary and sending each hit to a collector, with offsets absolute in the
 * whole text. Subclasses supply the dictionary, the segment dish that keeps results and usually a
 * specialised temporary dish. The caller cuts a piece into the temp dish, finishes it and reads
 * its fragments, then calls addTempToDish to move them into the segment dish and clear the temp
 * dish for the next piece.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import java.util.ArrayList;
import java.util.List;

import net.paoding.analysis.dictionary.Dictionary;
import net.paoding.analysis.dictionary.Hit;
import net.paoding.analysis.dictionary.Word;
import net.paoding.analysis.knife.Beef;
import net.paoding.analysis.knife.CharSet;
import net.paoding.analysis.knife.Collector;
import net.paoding.analysis.knife.Knife;

import org.apache.commons.collections.CollectionUtils;

public abstract class CompanyNameKnife implements Knife {
    protected Dictionary dictionary;
    /**
     * Dish owned by the segment; it receives the fragments of every piece.
     */
    protected Dish dish;
    /**
     * Holds one piece's hits until addTempToDish moves them.
     */
    protected Dish tempDish = new Dish();

    public Dish getTempDish() {
        return tempDish;
    }


    /**
     * 设置字符类型
     */
    public int assignable(Beef beef, int offset, int pos) {
        // Same rule as the knife box: an ideograph gives 1; a digit, Latin letter, '-' or '_'
        // after the first position gives 0; anything else gives -1.
        char c = beef.charAt(pos);
        //如果是中文
        if (CharSet.isCjkUnifiedIdeographs(c)) {
            return 1;
        }

        if (pos > offset &&
                (CharSet.isArabianNumber(c)
                || CharSet.isLantingLetter(c)
                || c == '-'
                || c == '_')) {
            return 0;
        }
        return -1;

    }


    public int dissect(Collector collector, Beef beef, int offset) {
        // point stays -1, so the loop runs up to limit and the method returns limit.
        int point = -1;
        int limit = beef.getCount();
        int i = offset;
        Hit curSearch = null;
        int last = i < point ? point : limit;
        int maxDicWordEnd = offset;
        int isolatedOffset = -1;
        int maxDicWordLength = 0;

        for (; i < last; i++) {
            // search dictionary
            int j = i + 1;
            int dicOffset = 1;
            // Grows the candidate word from i one character at a time. Every hit is collected, so
            // the shorter and longer words from the same start all reach the collector.
            while (j <= beef.getCount()) {
                curSearch = this.dictionary.search(beef, i, dicOffset);
                if (curSearch.isHit()) {
                    if (isolatedOffset >= 0) {
                        isolatedOffset = -1;
                    }
                    if (maxDicWordEnd < j) {
                        maxDicWordEnd = j;
                    }
                    // Records the longest hit that starts at the piece's first character; a hit
                    // covering the whole piece blocks the framed-word rule below.
                    if (i == offset && maxDicWordLength < dicOffset) {
                        maxDicWordLength = dicOffset;
                    }
                    Word word = curSearch.getWord();
                    // allow duplicated
                    collector.collect(word.getText(), i + beef.getOffset(),
                            j + beef.getOffset());
                }
                // Stops extending when no word has this prefix, when the piece ends, or when the
                // next character sorts before the closest dictionary word's next one, because then
                // no longer word can match.
                boolean isolatedFound = curSearch.isUndefined();
                if (!isolatedFound && !curSearch.isHit()) {
                    isolatedFound = j >= limit
                            || beef.charAt(j) < curSearch.getNext().charAt(
                            dicOffset);
                }
                if (isolatedFound) {
                    if (isolatedOffset < 0) {
                        if (i >= maxDicWordEnd) {
                            isolatedOffset = i;
                        }
                    }
                    break;
                }
                dicOffset++;
                j++;
            }
        }

        // A piece longer than two characters that no single dictionary word matched whole, and
        // that is framed by a matching quote or bracket pair, is also collected whole. Example: in
        // 《星光传媒》 the piece 星光传媒 (offset 1, length 4) is framed by 《 and 》, so it is collected
        // unless one dictionary word spans all four characters.
        if (limit - offset > 2
                && limit - offset != maxDicWordLength
                && shouldBeWord(beef, offset, limit)) {
            collector.collect(beef.subSequence(offset, limit).toString(), offset
                            + beef.getOffset(), limit + beef.getOffset());
        }

        // 预计dissect之后的偏移
        return point == -1 ? limit : point;
    }


    /**
     * Reads one character before offset and the one at limit; a span at either end of the text has
     * no such pair.
     */
    protected boolean shouldBeWord(Beef beef, int offset, int limit) {
        if (beef.getOffset() + offset < 1 || beef.getOffset() + limit >= beef.getValue().length) {
            return false;
        }
        char first = beef.charAt(offset - 1);
        char last = beef.charAt(limit);
        if (first == '“' && last == '”') {
            return true;
        }
        if (first == '‘' && last == '’') {
            return true;
        }
        if (first == '\'' && last == '\'') {
            return true;
        }
        if (first == '"' && last == '"') {
            return true;
        }
        if (first == '《' && last == '》') {
            return true;
        }
        if (first == '〈' && last == '〉') {
            return true;
        }
        if (first == '<' && last == '>') {
            return true;
        }

        return false;
    }

    public Dish getDish() {
        return dish;
    }

    public void addTempToDish() {
        // Returns early, leaving the temp dish as it is, when it is empty or no segment dish is
        // set. Otherwise its fragments are appended to the segment dish and the temp list is
        // cleared, so the next piece starts empty.
        if (tempDish == null) {
            return;
        }
        if (CollectionUtils.isEmpty(tempDish.getList())) {
            return;
        }
        if (dish == null) {
            return;
        }
        dish.getList().addAll(tempDish.getList());
        this.tempDish.getList().clear();
    }

    public static void main(String[] args) {
        List list=new ArrayList();
        list.add("1");
        list.clear();
        System.out.println(list);
    }
}
