/*
 * Feeds every substring of the input, each with its start offset, to a KeyWordKnife writing into
 * one KeywordDish that persists between calls and is returned. A string of n characters produces
 * n(n+1)/2 dissect calls, so the 7-character sample makes 28, which is the cost the note warns
 * about.
 */
package com.zendenor.lucene.companyname.analysis.analyzer;

import com.zendenor.lucene.companyname.analysis.knife.Dish;
import com.zendenor.lucene.companyname.analysis.knife.KeyWordKnife;
import com.zendenor.lucene.companyname.analysis.knife.KeywordDish;
import com.zendenor.lucene.companyname.analysis.knife.NoChangeBeef;

import net.paoding.analysis.knife.Collector;

import org.apache.commons.lang.StringUtils;

//同时输出所有可能状况的分词，要注意性能问题
public class MostAnalyzer extends AbstractAnalyzer{
	
	private KeyWordKnife binaryKnife;
	private String word;
	private Collector collector = new KeywordDish();

	public MostAnalyzer(){
		binaryKnife = new KeyWordKnife((Dish) collector);
	}
	
	@Override
	public Collector analysis(String word) {
		if(StringUtils.isEmpty(word)){
			return collector;
		}
		
		this.word = word;
		char[] chars = this.word.toCharArray();
		int end = chars.length;
		for (int i = 0; i < end; ++ i) {
			// j is an exclusive end, so j - i runs from 1 up to the length of the rest of the
			// string.
			for (int j = i + 1; j <= end; ++ j) {
				NoChangeBeef beef = new NoChangeBeef(chars, i, j - i);
				
				binaryKnife.dissect(collector, beef, i);
			}
		}
		return collector;
	}


	public static void main(String[] args) {
		String str = "佳士博粮油食品";
		long start = System.currentTimeMillis();
		MostAnalyzer analyzer = new MostAnalyzer();
		Collector result = analyzer.analysis(str);
		System.out.println(result);
		System.out.println(System.currentTimeMillis() - start);
	}
	
	
}
