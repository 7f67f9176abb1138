/*
 * Lucene tokenizer for company names. Each reset reads the whole input, normalizes it with
 * CompanyNameUtil and runs a new CompanyNameAnalyzer to get a CompanyNameSegment. incrementToken
 * then asks that segment for the next fragment and fills the term, offset and type attributes
 * until the segment returns null. Because the segment is only assigned in reset, reset must run
 * before the first incrementToken.
 */
package com.zendenor.lucene.companyname.analysis.tokenizer;

import com.zendenor.lucene.companyname.analysis.analyzer.CompanyNameAnalyzer;
import com.zendenor.lucene.companyname.analysis.knife.CompanyNameSegment;
import com.zendenor.lucene.companyname.analysis.knife.NameFragment;
import com.zendenor.lucene.companyname.analysis.tokenizer.util.CompanyNameUtil;

import java.io.IOException;
import java.io.Reader;

import org.apache.commons.io.IOUtils;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;
import org.apache.lucene.util.AttributeSource;

public class CompanyNameTokenizer extends Tokenizer {
    private final CharTermAttribute termAtt;
    private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
    private final TypeAttribute typeAtt;

    private CompanyNameSegment companyNameSegment;

    protected CompanyNameTokenizer(Reader input) {
        super(input);
        termAtt = addAttribute(CharTermAttribute.class);
        typeAtt = addAttribute(TypeAttribute.class);
    }

    protected CompanyNameTokenizer(AttributeSource.AttributeFactory factory, Reader input) {
        super(factory, input);
        termAtt = addAttribute(CharTermAttribute.class);
        typeAtt = addAttribute(TypeAttribute.class);
    }


    /**
     * Drains the given reader into a string; when this.input is null, null is passed to
     * formatCompanyName instead.
     */
    private String companyNameStreamToString(Reader input) throws IOException {
        String companyName = null;
        if(this.input != null){
            companyName = new String(IOUtils.toCharArray(input));
        }
        return CompanyNameUtil.formatCompanyName(companyName);
    }


    public void analysis(Reader input) throws IOException {
        // A fresh analyzer is built on every reset rather than kept in a field.
        CompanyNameAnalyzer companyNameAnalyzer = new CompanyNameAnalyzer();
        this.companyNameSegment = companyNameAnalyzer.analysis(companyNameStreamToString(input));
    }

    @Override
    public boolean incrementToken() throws IOException {
        clearAttributes();
        // The segment acts as a cursor: each call advances it, and null marks the end of the
        // stream.
        NameFragment nextNameFragment = this.companyNameSegment.next();
        if (nextNameFragment != null) {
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
        analysis(this.input);
    }

    /**
     * Prints the analysis of a sample name for manual checking.
     */
    public static void main(String[] args) {
        CompanyNameAnalyzer companyNameAnalyzer = new CompanyNameAnalyzer();
        System.out.println(companyNameAnalyzer.analysis("天津市滨海新区"));
    }
}
