/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.dictionary;

import java.util.Arrays;

/**
 * Finds a word and the next longer word that starts with it by binary search over the sorted words;
 * the hash sizing hints are not needed for that.
 */
public class HashBinaryDictionary implements Dictionary {
    private final Word[] sortedWords;

    public HashBinaryDictionary(Word[] sortedWords, int initialCapacity, float loadFactor) {
        this.sortedWords = sortedWords;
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
        return new Hit(index >= 0 ? sortedWords[index] : null, next);
    }
}
