/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.knife;

/**
 * Cuts the words out of a beef and hands them to a collector.
 */
public interface Knife {

    int assignable(Beef beef, int offset, int index);

    /**
     * Returns the offset where the next dissect should start.
     */
    int dissect(Collector collector, Beef beef, int offset);
}
