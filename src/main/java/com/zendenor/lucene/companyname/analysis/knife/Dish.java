/*
 * Collects dictionary hits for one category, keeping the longest words and dropping the ones
 * inside them. collect holds one pending candidate and compares each hit with it or, when there is
 * none, with the last selected fragment; select commits a fragment. finish must run after a piece
 * is cut: it commits the candidate, removes partial overlaps and forgets the last fragment, so the
 * next piece starts fresh.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.paoding.analysis.knife.Collector;

import org.apache.commons.lang.ArrayUtils;

public class Dish implements Collector {

    protected List<NameFragment> list = new ArrayList<NameFragment>();

    protected NameFragment candidate;

    protected NameFragment last;

    public Dish() {
        super();
    }

    public void collect(String word, int offset, int end) {
        // Hits arrive by start position, shortest first. With the same start, a longer end
        // replaces the candidate. With a later start, the candidate is committed, and the hit
        // becomes the new candidate only if it reaches past c. With an earlier start that covers
        // c, committed fragments inside it are removed and it becomes the candidate. Example: 中国
        // [0,2), then 中国银行 [0,4), then 银行 [2,4) leaves only [0,4).
        NameFragment c = candidate != null ? candidate : last;
        if (c == null) {
            //如果为空，则将当前词放进去
            candidate = new NameFragment(word, offset, end);
        } else {
            if (offset == c.getOffset()) {
                //如果偏移相等，则结束字拉伸
                if (end > c.getEnd()) {
                    candidate = new NameFragment(word, offset, end);
                }
            } else if (offset > c.getOffset()) {
                if (candidate != null) {
                    select(candidate);
                }
                if (end > c.getEnd()) {
                    candidate = new NameFragment(word, offset, end);
                } else {
                    candidate = null;
                }
            } else {
                if (end >= c.getEnd()) {
                    if (last != null
                            && last.getOffset() >= offset
                            && last.getEnd() <= end) {
                        Iterator<NameFragment> it = list.iterator();
                        while (it.hasNext()) {
                            last = it.next();
                            if (last.getOffset() >= offset
                                    && last.getEnd() <= end) {
                                it.remove();
                            }
                        }
                    }
                    last = null;
                    candidate = new NameFragment(word, offset, end);
                }
            }
        }
    }

    public void select(NameFragment t) {
        list.add(t);
        last = t;
        candidate = null;
    }

    public List<NameFragment> getList() {
        return list;
    }

    public void finish() {
        if (candidate != null) {
            select(candidate);
        }
        // Of two neighbours that partly overlap, the earlier one is removed. Example: [0,4) then
        // [3,5) keeps only [3,5). j shifts each stored index down by the number of removals
        // already made.
        if (list.size() >= 2) {
            NameFragment temp = list.get(0);
            List<Integer> indexList = new ArrayList<Integer>();
            for (int i = 1; i < list.size(); i++) {
                NameFragment nameFragment = list.get(i);
                int start = temp.getOffset();
                int end = temp.getEnd();
                int start2 = nameFragment.getOffset();
                int end2 = nameFragment.getEnd();
                if (start < start2 && start2 < end && end2 > end) {
                    indexList.add(i - 1);
                }
                temp = nameFragment;
            }
            if (indexList.size() > 0) {
                int j = 0;
                for (Integer i : indexList) {
                    list.remove(i - j);
                    j++;
                }
            }
        }
        last = null;
    }

    public String toString() {
        return ArrayUtils.toString(list);
    }

}
