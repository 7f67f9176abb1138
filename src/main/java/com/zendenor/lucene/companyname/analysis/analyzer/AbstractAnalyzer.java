package com.zendenor.lucene.companyname.analysis.analyzer;

import net.paoding.analysis.knife.CharSet;

/**
 * Base of the analyzers: each cuts a word into fragments and returns what holds them.
 */
public abstract class AbstractAnalyzer {

	public abstract Object analysis(String word);

	/**
	 * 字符类型 1: 字母, 2: 数字, 64: 汉字, 96: 连接符('-', '_')并入当前类型, 0: 其他
	 */
	protected int assignable(char ch) {
		if (CharSet.isLantingLetter(ch)) {
			return 1;
		}
		if (CharSet.isArabianNumber(ch)) {
			return 2;
		}
		if (CharSet.isCjkUnifiedIdeographs(ch)) {
			return 64;
		}
		if (ch == '-' || ch == '_') {
			return 96;
		}
		return 0;
	}
}
