/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.dictionary.support.filewords;

/**
 * Base of the readers that turn .dic text into word sets.
 */
public class FileWordsReader {
}
