/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.dictionary;

/**
 * A dictionary word, ordered and compared by its text.
 */
public class Word implements Comparable<Word>, CharSequence {
    private final String text;

    public Word(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int length() {
        return text.length();
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    public int compareTo(Word o) {
        return text.compareTo(o.text);
    }

    public boolean equals(Object o) {
        return o instanceof Word && text.equals(((Word) o).text);
    }

    public int hashCode() {
        return text.hashCode();
    }

    public String toString() {
        return text;
    }
}
