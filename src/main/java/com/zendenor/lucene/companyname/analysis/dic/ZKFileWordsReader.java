/*
 * Reads dictionary words from a string rather than a file: the text is split into lines, each line
 * is handed to a SimpleReadListener, and the listener's collected map is returned. fileName is
 * only passed to the listener's begin and end callbacks. When onFileBegin refuses it, an exception
 * is thrown before any line is read.
 */
package com.zendenor.lucene.companyname.analysis.dic;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Map;

import net.paoding.analysis.dictionary.support.filewords.FileWordsReader;
import net.paoding.analysis.dictionary.support.filewords.SimpleReadListener;
import net.paoding.analysis.knife.CharSet;

public class ZKFileWordsReader extends FileWordsReader {
	public static Map readWords(
			String fileName,String dicStr, String charsetName) throws Exception{
		SimpleReadListener listener = new SimpleReadListener();   
	    if (!listener.onFileBegin(fileName)) {
	    	throw new Exception("file ext name is not .dic!");
	    }    
	    StringReader reader = new StringReader(dicStr);
	    BufferedReader  in = new BufferedReader(reader);
	    String word;
	    boolean firstInDic = true;
	    while((word = in.readLine()) != null) {
	        if (firstInDic) {
	            firstInDic= false;
	            // Only the first line is checked for a leading byte-order mark, which would
	            // otherwise become part of the first word.
	            if (word.length() > 0 && CharSet.isBom(word.charAt(0))) {
	                //去掉首行开头的BOM字符
	                word = word.substring(1);
	            }
	        }
	        // Every line, including empty ones, is passed on; what counts as a word is left to the
	        // listener.
	        listener.onWord(word);
	    }
	    listener.onFileEnd(fileName);
	    reader.close();
	    in.close();
	    return listener.getResult(); 
	}
}
