/*
 * Lucene factory that requires a luceneMatchVersion argument and loads nothing in inform. It
 * returns a new OneAndTwoTokenizer bound to the given attribute factory and reader on each create
 * call.
 */
package com.zendenor.lucene.companyname.analysis.tokenizer;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.util.ResourceLoader;
import org.apache.lucene.analysis.util.ResourceLoaderAware;
import org.apache.lucene.analysis.util.TokenizerFactory;
import org.apache.lucene.util.AttributeSource;

public class OneAndTwoTokenizerFactory extends TokenizerFactory implements ResourceLoaderAware {

	public OneAndTwoTokenizerFactory(Map<String, String> args) {
		super(args);
		assureMatchVersion();
	}

	@Override
	public void inform(ResourceLoader loader) throws IOException {
	}

	@Override
	public Tokenizer create(AttributeSource.AttributeFactory factory, Reader input) {
		return new OneAndTwoTokenizer(factory, input);
	}

}
