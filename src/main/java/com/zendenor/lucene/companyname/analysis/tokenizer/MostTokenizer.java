/*
 * Turns the whole input text into a queue of name fragments when the stream is reset, then emits
 * one fragment per incrementToken call. reset must run before incrementToken, because reset is
 * where the reader is drained through analysis and the list is filled. incrementToken takes from
 * the head of that list until it is empty or a null entry turns up. Unlike the other tokenizers
 * here, the text goes to MostAnalyzer without passing through CompanyNameUtil.
 */
package com.zendenor.lucene.companyname.analysis.tokenizer;

import com.zendenor.lucene.companyname.analysis.analyzer.MostAnalyzer;
import com.zendenor.lucene.companyname.analysis.knife.KeywordDish;
import com.zendenor.lucene.companyname.analysis.knife.NameFragment;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;
import org.apache.lucene.util.AttributeSource;

public class MostTokenizer extends Tokenizer{

	private final CharTermAttribute termAtt;
	private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
	private final TypeAttribute typeAtt;
	/**
	 * Pending fragments in emission order; it is replaced on every reset and shrinks by one per
	 * emitted token.
	 */
	private List<NameFragment> list;
	
	protected MostTokenizer(Reader input) {
		super(input);
		termAtt = addAttribute(CharTermAttribute.class);
		typeAtt = addAttribute(TypeAttribute.class);
	}

	protected MostTokenizer(AttributeSource.AttributeFactory factory, Reader input) {
		super(factory, input);
		termAtt = addAttribute(CharTermAttribute.class);
		typeAtt = addAttribute(TypeAttribute.class);
	}

	/**
	 * Reads the whole reader and splits it with a new MostAnalyzer each time. An IOException goes on
	 * to the caller of reset.
	 */
	public void analysis(Reader input) throws IOException {
		String word = new String(IOUtils.toCharArray(input));
		KeywordDish dish = (KeywordDish) new MostAnalyzer().analysis(word);
		list = dish.getList();
	}

	@Override
	public boolean incrementToken() throws IOException {
		clearAttributes();
		// A null list, as before the first reset, ends the stream just like an empty one does.
		if (!CollectionUtils.isNotEmpty(list)) {
			return false;
		}
		// Removing index 0 consumes the list in order, so no separate position is kept and a
		// drained list means the stream is done.
		NameFragment nextNameFragment = list.remove(0);
		if (nextNameFragment == null)
			return false;
		termAtt.append(nextNameFragment.getWord());
		termAtt.setLength(nextNameFragment.length());
		offsetAtt.setOffset(nextNameFragment.getOffset(), nextNameFragment.getEnd());
		return true;
	}
	
	@Override
	public void reset() throws IOException {
		super.reset();
		analysis(input);
	}

}
