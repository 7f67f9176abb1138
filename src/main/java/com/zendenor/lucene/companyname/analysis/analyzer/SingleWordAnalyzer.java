/*
 * Passes each char of the input on its own, as a one-character span at its index, to a
 * KeyWordKnife that writes into one KeywordDish. The dish is created with the analyzer, never
 * cleared, and returned from every call.
 */
package com.zendenor.lucene.companyname.analysis.analyzer;

import com.zendenor.lucene.companyname.analysis.knife.Dish;
import com.zendenor.lucene.companyname.analysis.knife.KeyWordKnife;
import com.zendenor.lucene.companyname.analysis.knife.KeywordDish;
import com.zendenor.lucene.companyname.analysis.knife.NoChangeBeef;

import net.paoding.analysis.knife.Collector;

import org.apache.commons.lang.StringUtils;

/**
 * 单字切词
 */
public class SingleWordAnalyzer extends AbstractAnalyzer{
	
	private KeyWordKnife singleWordKnife;
	private String word;
	private Collector collector = new KeywordDish();

	public SingleWordAnalyzer(){
		singleWordKnife = new KeyWordKnife((Dish) collector);
	}
	
	@Override
	public Collector analysis(String word) {
		if(StringUtils.isEmpty(word)){
			return collector;
		}
		this.word = word;
		char[] chars = this.word.toCharArray();
		// Iteration is per UTF-16 char, so a character outside the Basic Multilingual Plane is
		// sent as two separate surrogate halves.
		for (int i = 0; i < chars.length; i++) {
			NoChangeBeef beef = new NoChangeBeef(chars, i, 1);
			
			singleWordKnife.dissect(collector, beef, i);
			
		}
		return collector;
	}


	public static void main(String[] args) {
		String str = "你说牛逼不牛逼！@￥%……&*（）34567890ertyuio";
		long start = System.currentTimeMillis();
		SingleWordAnalyzer analyzer = new SingleWordAnalyzer();
		Collector result = analyzer.analysis(str);
		System.out.println(result);
		System.out.println(System.currentTimeMillis() - start);
	}
	
	
}
