/*
 * Lucene factory that requires a luceneMatchVersion argument and loads nothing in inform. It
 * builds a fresh NothingTokenizer for each create call. main prints the contents of a fixed file
 * path and creates no tokenizer.
 */
package com.zendenor.lucene.companyname.analysis.tokenizer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.util.ResourceLoader;
import org.apache.lucene.analysis.util.ResourceLoaderAware;
import org.apache.lucene.analysis.util.TokenizerFactory;
import org.apache.lucene.util.AttributeSource;

public class NothingTokenizerFactory extends TokenizerFactory implements ResourceLoaderAware {

	/**
	 * create does not store the tokenizer it builds in this field.
	 */
	private NothingTokenizer nothingTokenizer = null;

	public NothingTokenizerFactory(Map<String, String> args) {
		super(args);
		assureMatchVersion();
	}

	@Override
	public void inform(ResourceLoader loader) throws IOException {
	}

	@Override
	public Tokenizer create(AttributeSource.AttributeFactory factory, Reader input) {
		return new NothingTokenizer(factory, input);
	}
	
	public static void main(String[] args) {
		try (Reader input = new FileReader(new File("d:/2222.txt"))) {
			System.out.println(new String(IOUtils.toCharArray(input)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
