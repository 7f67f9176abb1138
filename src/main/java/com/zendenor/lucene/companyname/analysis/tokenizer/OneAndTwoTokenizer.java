/*
 * Produces every fragment from SingleWordAnalyzer followed by every fragment from BinaryAnalyzer,
 * with both analyzers run on the same bracket-normalized text. reset drains the reader once and
 * fills the two lists. incrementToken takes from the head of the single list until it is empty,
 * then from the binary list, and ends the stream when neither yields a fragment. Each token is
 * typed word and carries the fragment's own start and end offsets.
 */
package com.zendenor.lucene.companyname.analysis.tokenizer;

import com.zendenor.lucene.companyname.analysis.analyzer.BinaryAnalyzer;
import com.zendenor.lucene.companyname.analysis.analyzer.SingleWordAnalyzer;
import com.zendenor.lucene.companyname.analysis.knife.KeywordDish;
import com.zendenor.lucene.companyname.analysis.knife.NameFragment;
import com.zendenor.lucene.companyname.analysis.tokenizer.util.CompanyNameUtil;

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

public class OneAndTwoTokenizer extends Tokenizer {

	private final CharTermAttribute termAtt;
	private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
	private final TypeAttribute typeAtt;
	/**
	 * Both lists are rebuilt on each reset and consumed from the front. They are never refilled
	 * mid-stream.
	 */
	private List<NameFragment> binaryList;
	private List<NameFragment> singleList;

	protected OneAndTwoTokenizer(Reader input) {
		super(input);
		termAtt = addAttribute(CharTermAttribute.class);
		typeAtt = addAttribute(TypeAttribute.class);
	}

	protected OneAndTwoTokenizer(AttributeSource.AttributeFactory factory, Reader input) {
		super(factory, input);
		termAtt = addAttribute(CharTermAttribute.class);
		typeAtt = addAttribute(TypeAttribute.class);
	}

	public void analysis(Reader input) throws IOException {
		// Both analyzers get the same formatted string, so offsets in either list refer to the
		// same text. An IOException goes on to the caller of reset.
		String word = CompanyNameUtil.formatCompanyName(new String(IOUtils.toCharArray(input)));
		binaryList = ((KeywordDish) new BinaryAnalyzer().analysis(word)).getList();
		singleList = ((KeywordDish) new SingleWordAnalyzer().analysis(word)).getList();
	}

	// Single-character fragments come out first, then the two-character ones
	@Override
	public boolean incrementToken() throws IOException {
		clearAttributes();
		NameFragment nextNameFragment = null;
		// This loop runs at most once per call, since it either returns a token or breaks on a
		// null entry. A null in singleList falls through to the binary list rather than ending the
		// stream. With 4 single and 3 binary fragments, calls 1–4 return single ones, calls 5–7
		// return binary ones, and call 8 returns false.
		while (CollectionUtils.isNotEmpty(singleList)) {
			nextNameFragment = singleList.remove(0);
			if (nextNameFragment == null)
				break;
			termAtt.append(nextNameFragment.getWord());
			termAtt.setLength(nextNameFragment.length());
			offsetAtt.setOffset(nextNameFragment.getOffset(), nextNameFragment.getEnd());
			typeAtt.setType("word");
			return true;
		}
		// A null entry here, or an empty or null list, ends the stream.
		while (CollectionUtils.isNotEmpty(binaryList)) {
			nextNameFragment = binaryList.remove(0);
			if (nextNameFragment == null)
				break;
			termAtt.append(nextNameFragment.getWord());
			termAtt.setLength(nextNameFragment.length());
			offsetAtt.setOffset(nextNameFragment.getOffset(), nextNameFragment.getEnd());
			typeAtt.setType("word");
			return true;
		}
		return false;
	}

	@Override
	public void reset() throws IOException {
		super.reset();
		// The reader is read in full here, so analysis cost and any IOException arrive at reset
		// rather than at the first incrementToken.
		analysis(input);
	}

}
