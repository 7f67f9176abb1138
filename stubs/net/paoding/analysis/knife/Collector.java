/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.knife;

/**
 * Receives each word a knife cuts, with its [offset, end) span.
 */
public interface Collector {

    void collect(String word, int offset, int end);
}
