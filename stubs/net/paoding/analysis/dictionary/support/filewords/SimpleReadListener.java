/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.dictionary.support.filewords;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.paoding.analysis.dictionary.Word;

/**
 * Collects the trimmed, non-empty lines of each .dic file under the file name without ".dic".
 */
public class SimpleReadListener {
    private final Map<String, Set<Word>> result = new HashMap<String, Set<Word>>();
    private Set<Word> words;

    public boolean onFileBegin(String fileName) {
        if (!fileName.endsWith(".dic")) {
            return false;
        }
        words = new HashSet<Word>();
        result.put(fileName.substring(0, fileName.length() - 4), words);
        return true;
    }

    public void onWord(String line) {
        String word = line.trim();
        if (word.length() > 0) {
            words.add(new Word(word));
        }
    }

    public void onFileEnd(String fileName) {
        words = null;
    }

    public Map<String, Set<Word>> getResult() {
        return result;
    }
}
