/*
 * Lucene tokenizer that, on each reset, reads the whole input, normalizes it with CompanyNameUtil,
 * runs BinaryAnalyzer and keeps the resulting fragment list. incrementToken then pops fragments
 * from the front of that list, one per call, copying text, offsets and the type word into the
 * attributes. reset must run before the first incrementToken; until then the list is null and no
 * tokens come out.
 */
package com.zendenor.lucene.companyname.analysis.tokenizer;

import com.zendenor.lucene.companyname.analysis.analyzer.BinaryAnalyzer;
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

public class BinaryTokenizer extends Tokenizer {
    private final CharTermAttribute termAtt;
    private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
    private final TypeAttribute typeAtt;

    /**
     * Consumed destructively: each token removes the head, so the list is empty once the stream
     * ends and is rebuilt only by the next reset.
     */
    private List<NameFragment> list;

    protected BinaryTokenizer(Reader input) {
        super(input);
        termAtt = addAttribute(CharTermAttribute.class);
        typeAtt = addAttribute(TypeAttribute.class);
    }

    protected BinaryTokenizer(AttributeSource.AttributeFactory factory, Reader input) {
        super(factory, input);
        termAtt = addAttribute(CharTermAttribute.class);
        typeAtt = addAttribute(TypeAttribute.class);
    }


    /**
     * Reads the reader to its end; an IOException goes on to the caller of reset.
     */
    public void analysis(Reader input) throws IOException {
        String word = CompanyNameUtil.formatCompanyName(new String(IOUtils.toCharArray(input)));
        // The analyzer's result is cast to KeywordDish, so BinaryAnalyzer must return that type or
        // this throws ClassCastException.
        KeywordDish keywordDish = (KeywordDish) new BinaryAnalyzer().analysis(word);
        list = keywordDish.getList();
    }

    @Override
    public boolean incrementToken() throws IOException {
        // Clearing first empties the term, so append yields exactly this fragment's word.
        clearAttributes();
        if (CollectionUtils.isNotEmpty(list)) {
            NameFragment nextNameFragment = list.remove(0);
            if (nextNameFragment != null) {
                termAtt.append(nextNameFragment.getWord());
                // setLength uses NameFragment.length, which is 0 for a null word.
                termAtt.setLength(nextNameFragment.length());
                offsetAtt.setOffset(nextNameFragment.getOffset(), nextNameFragment.getEnd());
                typeAtt.setType("word");
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() throws IOException {
        // Calls super.reset before reading this.input, then rebuilds the fragment list from it.
        super.reset();
        analysis(this.input);
    }
}
