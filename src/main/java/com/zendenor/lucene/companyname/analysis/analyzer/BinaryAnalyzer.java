/*
 * Splits a string into overlapping two-character windows and hands each window, with its start
 * offset, to a KeyWordKnife that writes into one KeywordDish; that same collector is returned. The
 * collector is created with the analyzer and never cleared, so repeated calls on one instance add
 * to earlier results.
 */
package com.zendenor.lucene.companyname.analysis.analyzer;

import com.zendenor.lucene.companyname.analysis.knife.Dish;
import com.zendenor.lucene.companyname.analysis.knife.KeyWordKnife;
import com.zendenor.lucene.companyname.analysis.knife.KeywordDish;

import net.paoding.analysis.knife.Beef;
import net.paoding.analysis.knife.Collector;

import org.apache.commons.lang.StringUtils;

public class BinaryAnalyzer extends AbstractAnalyzer{
	
	private KeyWordKnife binaryKnife;
	private String word;
	private Collector collector = new KeywordDish();

	public BinaryAnalyzer(){
		binaryKnife = new KeyWordKnife((Dish) collector);
	}
	
	
	@Override
	public Collector analysis(String word) {
		if(StringUtils.isEmpty(word)){
			return collector;
		}
		
		this.word = word;
		char[] chars = this.word.toCharArray();
		// The bound of length - 1 keeps every window two characters long: "12345678" gives 7
		// windows, "12" through "78", and a one-character input gives none.
		for (int i = 0; i < chars.length -1; i++) {
			Beef beef = new Beef(chars, i, 2);
			
			
			binaryKnife.dissect(collector, beef, i);
			
		}
		return collector;
	}


	public static void main(String[] args) {
		String str = "12345678";
		long start = System.currentTimeMillis();
		BinaryAnalyzer analyzer = new BinaryAnalyzer();
		Collector result = analyzer.analysis(str);
		System.out.println(result);
		System.out.println(System.currentTimeMillis() - start);
	}
	
	
}
