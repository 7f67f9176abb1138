/*
 * Factory that builds an EmailTokenizer for each reader, passing along the attribute factory. The
 * constructor forwards its arguments to TokenizerFactory and calls assureMatchVersion, so a Lucene
 * match version must be set. inform loads nothing.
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

public class EmailTokenizerFactory extends TokenizerFactory implements ResourceLoaderAware {

    public EmailTokenizerFactory(Map<String, String> args) {
        super(args);
        assureMatchVersion();
    }

    @Override
    public void inform(ResourceLoader loader) throws IOException {

    }

    @Override
    public Tokenizer create(final AttributeSource.AttributeFactory factory, final Reader input) {
        return new EmailTokenizer(factory, input);
    }

}
