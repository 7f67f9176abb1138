/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.dictionary;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds whole words in a hash map and the next longer word by binary search over the sorted words.
 */
public class HashBinaryDictionary implements Dictionary {
    private final Word[] sortedWords;
    private final Map<String, Word> words;

    public HashBinaryDictionary(Word[] sortedWords, int initialCapacity, float loadFactor) {
        this.sortedWords = sortedWords;
        this.words = new HashMap<String, Word>(initialCapacity, loadFactor);
        for (Word word : sortedWords) {
            words.put(word.getText(), word);
        }
    }

    public Hit search(CharSequence input, int offset, int count) {
        StringBuilder key = new StringBuilder(count);
        for (int i = offset; i < offset + count; i++) {
            key.append(input.charAt(i));
        }
        String text = key.toString();
        int index = Arrays.binarySearch(sortedWords, new Word(text));
        // A word equal to the key sorts before every longer word that starts with it.
        int after = index >= 0 ? index + 1 : -index - 1;
        Word next = null;
        if (after < sortedWords.length && sortedWords[after].getText().startsWith(text)) {
            next = sortedWords[after];
        }
        return new Hit(words.get(text), next);
    }
}
