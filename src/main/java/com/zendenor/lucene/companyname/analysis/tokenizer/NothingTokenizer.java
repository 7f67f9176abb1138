/*
 * Emits the whole input as one token, after CompanyNameUtil has converted its full-width brackets.
 * reset reads the reader into companyName. incrementToken returns that string once and then clears
 * the field, so every later call returns false until the next reset.
 */
package com.zendenor.lucene.companyname.analysis.tokenizer;

import com.zendenor.lucene.companyname.analysis.tokenizer.util.CompanyNameUtil;

import java.io.IOException;
import java.io.Reader;

import org.apache.commons.io.IOUtils;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;
import org.apache.lucene.util.AttributeSource;

public class NothingTokenizer extends Tokenizer {

	private final CharTermAttribute termAtt;
	private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
	private final TypeAttribute typeAtt;
	private String companyName;

	protected NothingTokenizer(Reader input) {
		super(input);
		termAtt = addAttribute(CharTermAttribute.class);
		typeAtt = addAttribute(TypeAttribute.class);
	}

	protected NothingTokenizer(AttributeSource.AttributeFactory factory, Reader input) {
		super(factory, input);
		termAtt = addAttribute(CharTermAttribute.class);
		typeAtt = addAttribute(TypeAttribute.class);
	}

	private String companyNameStreamToString(Reader input) throws IOException {
		// When the tokenizer's input field is null the read is skipped, and formatCompanyName
		// passes the null through, leaving no token to emit.
		String companyName = null;
		if (this.input != null)
			companyName = new String(IOUtils.toCharArray(input));
		return CompanyNameUtil.formatCompanyName(companyName);
	}

	public void analysis(Reader input) throws IOException {
		this.companyName = companyNameStreamToString(input);
	}

	// Emits the whole formatted company name as a single token
	@Override
	public boolean incrementToken() throws IOException {
		clearAttributes();
		if (this.companyName != null) {
			termAtt.append(companyName);
			termAtt.setLength(companyName.length());
			// The offsets are measured on the formatted string, and each bracket replacement swaps
			// one char for one. A 10-char name therefore spans 0 to 10 both before and after
			// formatting.
			offsetAtt.setOffset(0, companyName.length());
			typeAtt.setType("word");
			// Clearing the field is what makes the next call end the stream.
			this.companyName = null;
			return true;
		}
		return false;
	}

	@Override
	public void reset() throws IOException {
		super.reset();
		analysis(input);
	}

}
