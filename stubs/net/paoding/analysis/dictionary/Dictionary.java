/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.dictionary;

public interface Dictionary {

    /**
     * Looks up the count chars of input from offset.
     */
    Hit search(CharSequence input, int offset, int count);
}
