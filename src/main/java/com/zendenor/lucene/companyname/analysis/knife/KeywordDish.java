/*
 * Collects fragments for the keyword knives: collect and select both append to the list inherited
 * from Dish. metaNameFragmentList separately holds the whole-word spans that the knives add
 * directly through its getter. finish does nothing, and toString prints only the meta list, not
 * the collected one.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import java.util.ArrayList;
import java.util.List;

import net.paoding.analysis.knife.Collector;

import org.apache.commons.lang.ArrayUtils;

public class KeywordDish extends Dish implements Collector {
    private List<NameFragment> metaNameFragmentList = new ArrayList<NameFragment>();

    @Override
    public void collect(String word, int offset, int end) {
        NameFragment c = new NameFragment(word, offset, end);
        list.add(c);
    }

    @Override
    public void finish() {}

    @Override
    public void select(NameFragment t) {
        list.add(t);
    }

    @Override
    public String toString() {
        return ArrayUtils.toString(metaNameFragmentList);
    }

    public List<NameFragment> getMetaNameFragmentList() {
        return metaNameFragmentList;
    }

    /**
     * Replaces the list reference itself, so knives that add through getMetaNameFragmentList
     * afterwards write into the new list.
     */
    public void setMetaNameFragmentList(List<NameFragment> metaNameFragmentList) {
        this.metaNameFragmentList = metaNameFragmentList;
    }

}
