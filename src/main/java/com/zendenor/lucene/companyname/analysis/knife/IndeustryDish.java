package com.zendenor.lucene.companyname.analysis.knife;

import net.paoding.analysis.knife.Collector;

/**
 * Keeps every hit, nested or overlapping, with no longest-match merging.
 */
public class IndeustryDish extends Dish implements Collector {
	/**
	 * 避免待有nongyan,yunan,nx,ningxia这种行业盘子拉伸面的分词，判断实际行业盘子
	 */
	public void collect(String word, int offset, int end) {
		NameFragment c = new NameFragment(word, offset, end);
		this.list.add(c);
	}

	public void select(NameFragment t) {
		this.list.add(t);
	}

	// Nothing is pending and no overlap is dropped: every hit stays.
	public void finish() {
	}
}
