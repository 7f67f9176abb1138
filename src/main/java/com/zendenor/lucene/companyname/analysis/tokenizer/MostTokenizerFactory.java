/*
 * Lucene factory that returns a new MostTokenizer for each create call, using the given attribute
 * factory and reader. inform does nothing, so no resources are loaded. main only prints the
 * contents of a fixed local file and builds no tokenizer.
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

public class MostTokenizerFactory extends TokenizerFactory implements ResourceLoaderAware {

	public MostTokenizerFactory(Map<String, String> args) {
		super(args);
		// Construction fails here when no luceneMatchVersion argument was supplied.
		assureMatchVersion();
	}

	@Override
	public void inform(ResourceLoader loader) throws IOException {
	}

	@Override
	public Tokenizer create(AttributeSource.AttributeFactory factory, Reader input) {
		return new MostTokenizer(factory, input);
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
