/*
 * Factory that builds a CompanyNameTokenizer for each reader, passing along the attribute factory.
 * The constructor forwards its arguments to TokenizerFactory and calls assureMatchVersion, so a
 * Lucene match version must be configured. inform loads nothing, and main reads a local text file
 * and prints its content.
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

public class CompanyNameTokenizerFactory extends TokenizerFactory implements ResourceLoaderAware {

    public CompanyNameTokenizerFactory(Map<String, String> args) {
        super(args);
        assureMatchVersion();
    }

    /**
     * Empty, so the factory needs no resources from the loader.
     */
    @Override
    public void inform(ResourceLoader loader) throws IOException {

    }

    @Override
    public Tokenizer create(final AttributeSource.AttributeFactory factory, final Reader input) {
        return new CompanyNameTokenizer(factory, input);
    }

    public static void main(String[] args) {
        // try-with-resources closes the reader whether or not reading fails; both exceptions are
        // printed, and main returns normally.
        try (Reader input = new FileReader(new File("d:/2222.txt"))) {

            System.out.println(new String(IOUtils.toCharArray(input)));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
