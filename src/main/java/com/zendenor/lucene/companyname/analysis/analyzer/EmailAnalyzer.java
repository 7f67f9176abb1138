/*
 * Splits an address on "@" and passes each part, unchanged, to a KeyWordKnife as a span of the
 * original characters with its start offset. All parts collect into one KeywordDish, which is kept
 * across calls and returned.
 */
package com.zendenor.lucene.companyname.analysis.analyzer;

import com.zendenor.lucene.companyname.analysis.knife.Dish;
import com.zendenor.lucene.companyname.analysis.knife.KeyWordKnife;
import com.zendenor.lucene.companyname.analysis.knife.KeywordDish;
import com.zendenor.lucene.companyname.analysis.knife.NoChangeBeef;

import net.paoding.analysis.knife.Collector;

import org.apache.commons.lang.StringUtils;

public class EmailAnalyzer extends AbstractAnalyzer{
	
	private KeyWordKnife singleWordKnife;
	private String word;
	private Collector collector = new KeywordDish();

	public EmailAnalyzer(){
		singleWordKnife = new KeyWordKnife((Dish) collector);
	}
	
	
	@Override
	public Collector analysis(String word) {
		if(StringUtils.isEmpty(word)){
			return collector;
		}
		this.word = word;
		char[] chars = this.word.toCharArray();
		// String.split drops trailing empty parts, so "a@" yields only "a", while "@@" in the
		// middle gives a zero-length part.
		String[] arr = this.word.split("@");
		int index = 0;
		for (int i = 0; i < arr.length; i++) {
			NoChangeBeef beef = new NoChangeBeef(chars, index, arr[i].length());
			
			singleWordKnife.dissect(collector, beef, index);
			
			index += arr[i].length() +1;
		}
		return collector;
	}


	public static void main(String[] args) {
		String str = "user@mail.example";
		long start = System.currentTimeMillis();
		EmailAnalyzer emailAnalyzer = new EmailAnalyzer();
		System.out.println(emailAnalyzer.analysis(str));
		System.out.println(System.currentTimeMillis() - start);
	}
	
	
}
