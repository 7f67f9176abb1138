/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.dictionary;

/**
 * The answer of a search: the word equal to the input, if any, and the first word, in sorted
 * order, that starts with the input and is longer than it; neither means no word starts with it.
 */
public class Hit {
    private final Word word;
    private final Word next;

    public Hit(Word word, Word next) {
        this.word = word;
        this.next = next;
    }

    public boolean isHit() {
        return word != null;
    }

    public boolean isUndefined() {
        return word == null && next == null;
    }

    public Word getWord() {
        return word;
    }

    public Word getNext() {
        return next;
    }
}
