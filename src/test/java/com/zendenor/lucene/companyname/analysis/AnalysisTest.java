/*
 * Tests the analysis package: tokenizer factories on fixed inputs, the company-name analyzer and
 * its dishes, dictionary file reading, and hot reload of dictionaries kept in ZooKeeper. The
 * shared ZooKeeper from TestServers is started once before any test. Each dictionary test rewrites
 * a node under DIC_PATH, polls with waitFor until the change shows in the analysis output, and
 * then puts the shipped bytes back and waits again, so that later tests see the original
 * dictionaries. tokens() drives each tokenizer in the order Lucene's TokenStream contract
 * requires.
 */
package com.zendenor.lucene.companyname.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zendenor.TestServers;
import com.zendenor.lucene.companyname.analysis.analyzer.BinaryAnalyzer;
import com.zendenor.lucene.companyname.analysis.analyzer.CompanyNameAnalyzer;
import com.zendenor.lucene.companyname.analysis.analyzer.EmailAnalyzer;
import com.zendenor.lucene.companyname.analysis.analyzer.MostAnalyzer;
import com.zendenor.lucene.companyname.analysis.analyzer.SingleWordAnalyzer;
import com.zendenor.lucene.companyname.analysis.dic.ZKFileWordsReader;
import com.zendenor.lucene.companyname.analysis.knife.CjkCompanyNameKnifeBox;
import com.zendenor.lucene.companyname.analysis.knife.CompanyNameDictionaries;
import com.zendenor.lucene.companyname.analysis.knife.CompanyNameKnife;
import com.zendenor.lucene.companyname.analysis.knife.CompanyNameSegment;
import com.zendenor.lucene.companyname.analysis.knife.Dish;
import com.zendenor.lucene.companyname.analysis.knife.IndeustryDish;
import com.zendenor.lucene.companyname.analysis.knife.KeyWordBinaryKnife;
import com.zendenor.lucene.companyname.analysis.knife.KeyWordKnife;
import com.zendenor.lucene.companyname.analysis.knife.LocationDish;
import com.zendenor.lucene.companyname.analysis.knife.NameFragment;
import com.zendenor.lucene.companyname.analysis.tokenizer.BinaryTokenizerFactory;
import com.zendenor.lucene.companyname.analysis.tokenizer.CompanyNameTokenizer;
import com.zendenor.lucene.companyname.analysis.tokenizer.CompanyNameTokenizerFactory;
import com.zendenor.lucene.companyname.analysis.tokenizer.EmailTokenizerFactory;
import com.zendenor.lucene.companyname.analysis.tokenizer.MostTokenizerFactory;
import com.zendenor.lucene.companyname.analysis.tokenizer.NothingTokenizerFactory;
import com.zendenor.lucene.companyname.analysis.tokenizer.OneAndTwoTokenizerFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.util.TokenizerFactory;
import org.apache.solr.common.cloud.SolrZkClient;
import org.junit.BeforeClass;
import org.junit.Test;

public class AnalysisTest {
    /**
     * Used by the category-order test and the reload test, whose final wait looks for the gap word
     * the first test expects.
     */
    private static final String NAME = "中国山东金禾粮油食品有限公司";

    private static SolrZkClient zooKeeper;

    @BeforeClass
    public static void startZooKeeper() throws Exception {
        // Client to the embedded server, used to read and overwrite dictionary nodes.
        zooKeeper = TestServers.zooKeeper();
    }

    /**
     * Calls reset, then incrementToken until false, then end and close; a tokenizer used without
     * reset breaks this contract, and skipping close leaves it unusable for reuse.
     */
    static List<String> tokens(TokenizerFactory factory, String text) throws Exception {
        Tokenizer tokenizer = factory.create(new StringReader(text));
        // One attribute instance is refilled on each incrementToken, so its text is copied into
        // the list at every step.
        CharTermAttribute term = tokenizer.getAttribute(CharTermAttribute.class);
        tokenizer.reset();
        List<String> tokens = new ArrayList<String>();
        while (tokenizer.incrementToken()) {
            tokens.add(term.toString());
        }
        tokenizer.end();
        tokenizer.close();
        return tokens;
    }

    static Map<String, String> args() {
        // A new map for each factory, so no two factories share one argument map.
        Map<String, String> args = new HashMap<String, String>();
        args.put("luceneMatchVersion", "4.8");
        return args;
    }

    private static List<String> companyName(String name) throws Exception {
        return tokens(new CompanyNameTokenizerFactory(args()), name);
    }

    /**
     * Calls condition up to 101 times, sleeping 100 ms between calls, and fails after the 101st
     * false result, about 10 s in all.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i == 100) {
                fail("timed out");
            }
            Thread.sleep(100);
        }
    }

    private static List<String> words(Dish dish) {
        List<String> words = new ArrayList<String>();
        for (NameFragment fragment : dish.getList()) {
            // Encodes a fragment as word, start and exclusive end; for "AB-c12 北京", 北 sits at 7
            // and 京 at 8, which gives "北京7-9".
            words.add(fragment.getWord() + fragment.getOffset() + "-" + fragment.getEnd());
        }
        return words;
    }

    @Test
    public void companyNameTokensInCategoryOrder() throws Exception {
        // prefixes, orgs, industries, locations with their synonyms, then the gap left to the keyword knife
        assertEquals(Arrays.asList("中国", "有限公司", "粮油", "食品", "山东", "鲁", "山东省", "金禾"), companyName(NAME));
    }

    @Test
    public void binaryTokensAfterBracketsNormalised() throws Exception {
        // Full-width brackets become ASCII first, so "（AB）12" is read as "(AB)12" and its five
        // adjacent pairs run across letters, brackets and digits alike.
        assertEquals(Arrays.asList("(A", "AB", "B)", ")1", "12"), tokens(new BinaryTokenizerFactory(args()), "（AB）12"));
    }

    @Test
    public void emailTokensAroundAt() throws Exception {
        assertEquals(Arrays.asList("user", "mail.example"), tokens(new EmailTokenizerFactory(args()), "user@mail.example"));
    }

    @Test
    public void mostTokensAreAllSubstrings() throws Exception {
        // Grouped by start, then by growing length: three chars give 3 + 2 + 1 = 6 substrings.
        assertEquals(Arrays.asList("A", "AB", "ABC", "B", "BC", "C"), tokens(new MostTokenizerFactory(args()), "ABC"));
    }

    @Test
    public void nothingTokenIsTheWholeName() throws Exception {
        assertEquals(Arrays.asList("(北京)印刷"), tokens(new NothingTokenizerFactory(args()), "（北京）印刷"));
    }

    @Test
    public void oneAndTwoTokensSinglesThenBigrams() throws Exception {
        // All single characters come first, then adjacent pairs: four characters give four singles
        // and three pairs.
        assertEquals(Arrays.asList("北", "京", "印", "刷", "北京", "京印", "印刷"),
                tokens(new OneAndTwoTokenizerFactory(args()), "北京印刷"));
    }

    @Test
    public void changedDictionaryNodeIsReloaded() throws Exception {
        final String path = TestServers.DIC_PATH + "keyword.dic";
        // The shipped bytes are kept so the node can be restored at the end.
        byte[] shipped = zooKeeper.getData(path, null, null, true);
        // The trailing newline keeps the appended word on a line of its own.
        zooKeeper.setData(path, (new String(shipped, "UTF-8") + "金禾粮油\n").getBytes("UTF-8"), true);
        // No reload call is made here, so the word shows up only through the watch on the node.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return companyName(NAME).contains("金禾粮油");
            }
        });
        // cleared and put again, as with ZkCLI clear and putfile
        zooKeeper.delete(path, -1, true);
        // Recreated with the shipped content, which restores the dictionary for later tests.
        zooKeeper.makePath(path, shipped, true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return companyName(NAME).contains("金禾");
            }
        });
    }

    @Test
    public void runsOfLettersDigitsAndCjkGoToTheirKnives() {
        CompanyNameSegment segment = new CompanyNameAnalyzer().analysis("AB-c12 北京");
        // '-' joins the letter run, the space is skipped
        assertEquals(Arrays.asList("AB-c0-4", "124-6"), words(segment.getKeywords()));
        // The location dish holds the synonyms of a location on the same span as the word found.
        assertEquals(Arrays.asList("北京7-9", "北京市7-9", "京7-9"), words(segment.getLocations()));
        assertNull(new CompanyNameAnalyzer().analysis("").getCompanyName());
        // a second name on the same analyzer is cut from its own start
        CompanyNameAnalyzer analyzer = new CompanyNameAnalyzer();
        analyzer.analysis("AB");
        // 印刷 at 0-2 shows that offsets start again from zero rather than after the two chars of
        // "AB".
        assertEquals(Arrays.asList("印刷0-2"), words(analyzer.analysis("印刷").getIndustrys()));
    }

    @Test
    public void keywordKnifeCutsEverySubstringOfAGap() {
        CompanyNameSegment segment = new CompanyNameAnalyzer().analysis("天津佳士博有限公司");
        // 天津 at 0-2 and 有限公司 at 5-9 leave the gap 2-5, whose substrings of two or more chars come
        // back ordered by start.
        assertEquals(Arrays.asList("佳士2-4", "佳士博2-5", "士博3-5"), words(segment.getKeywords()));
        // a quoted run is one word
        segment = new CompanyNameAnalyzer().analysis("中国“佳士博”有限公司");
        // The opening quote sits at 2, so the quoted word spans 3-6 and the quotes themselves are
        // not part of it.
        assertEquals(Arrays.asList("佳士博3-6"), words(segment.getKeywords()));
    }

    @Test
    public void dishesMergeOverlaps() {
        Dish[] nested = {new Dish(), new IndeustryDish()};
        for (Dish d : nested) {
            d.collect("ab", 0, 2);
            d.collect("abc", 0, 3);
            d.collect("bc", 1, 3);
            // finish() is called after the last collect, and only then are the merged lists
            // compared.
            d.finish();
        }
        // the longest word at a start wins, but the industry dish keeps every hit
        assertEquals(Arrays.asList("abc0-3"), words(nested[0]));
        assertEquals(Arrays.asList("ab0-2", "abc0-3", "bc1-3"), words(nested[1]));

        Dish[] overlapping = {new Dish(), new LocationDish(), new IndeustryDish()};
        for (Dish d : overlapping) {
            d.collect("abc", 0, 3);
            d.collect("cd", 2, 4);
            d.finish();
        }
        // a partly overlapping pair keeps the later one, the location dish the earlier one
        assertEquals(Arrays.asList("cd2-4"), words(overlapping[0]));
        assertEquals(Arrays.asList("abc0-3"), words(overlapping[1]));
        assertEquals(Arrays.asList("abc0-3", "cd2-4"), words(overlapping[2]));
    }

    @Test
    public void synonymLinesSharingAWordFormOneGroup() throws Exception {
        final String path = TestServers.DIC_PATH + "location-synonyms.dic";
        byte[] shipped = zooKeeper.getData(path, null, null, true);
        final CompanyNameDictionaries dictionaries = new CompanyNameDictionaries();
        // Two lines share "nx", so their words are expected in one group; the space before "yn"
        // and around the lookup key " yn " are expected to be trimmed.
        zooKeeper.setData(path, "ningxia,nx\nyunnan, yn\nnx,nxia\n".getBytes("UTF-8"), true);
        // Reload happens on the watch thread, so the test polls for a word only the new content
        // has.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dictionaries.getSynonymsWord("nxia") != null;
            }
        });
        assertEquals(new HashSet<String>(Arrays.asList("ningxia", "nx", "nxia")), dictionaries.getSynonymsWord("ningxia"));
        assertEquals(new HashSet<String>(Arrays.asList("yunnan", "yn")), dictionaries.getSynonymsWord(" yn "));
        // The test content replaces the shipped one entirely, so a shipped word has no synonyms
        // until the node is restored.
        assertNull(dictionaries.getSynonymsWord("北京"));
        zooKeeper.setData(path, shipped, true);
        // Waits for the shipped content to be back before the next test runs.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dictionaries.getSynonymsWord("北京") != null;
            }
        });
    }

    @Test
    public void synonymsAreWholeWhileReloaded() throws Exception {
        final byte[] shipped = zooKeeper.getData(TestServers.DIC_PATH + "location-synonyms.dic", null, null, true);
        final CompanyNameDictionaries dictionaries = new CompanyNameDictionaries();
        // A lookup that returns null or throws a RuntimeException counts as a miss; the test
        // expects no reader ever to see a half-built set of groups.
        final AtomicInteger missed = new AtomicInteger();
        // One deadline, so readers and the reloading thread stop at about the same time.
        final long until = System.currentTimeMillis() + 1000;
        Thread[] readers = new Thread[3];
        for (int i = 0; i < readers.length; i++) {
            readers[i] = new Thread() {
                public void run() {
                    while (System.currentTimeMillis() < until) {
                        try {
                            if (dictionaries.getSynonymsWord("承德") == null) {
                                missed.incrementAndGet();
                            }
                        } catch (RuntimeException e) {
                            missed.incrementAndGet();
                        }
                    }
                }
            };
            readers[i].start();
        }
        while (System.currentTimeMillis() < until) {
            // Called directly, with the same arguments a node watcher passes, as fast as the loop
            // allows, so reloads overlap the readers' lookups.
            dictionaries.reload(shipped, TestServers.DIC_PATH, "location-synonyms.dic");
        }
        for (Thread reader : readers) {
            // Joined so that missed is read only after every reader has finished counting.
            reader.join();
        }
        assertEquals(0, missed.get());
    }

    @Test
    public void emptyInputGivesNoTokens() throws Exception {
        TokenizerFactory[] factories = {new CompanyNameTokenizerFactory(args()), new BinaryTokenizerFactory(args()),
                new EmailTokenizerFactory(args()), new MostTokenizerFactory(args()), new OneAndTwoTokenizerFactory(args())};
        for (TokenizerFactory factory : factories) {
            assertEquals(new ArrayList<String>(), tokens(factory, ""));
        }
    }

    @Test
    public void dictionaryFilesAreReadWithoutBomAndBlankLines() throws Exception {
        // The byte order mark is expected to be dropped, the blank line skipped and " 天津 "
        // trimmed; the words are keyed by the file name without ".dic".
        Map dics = ZKFileWordsReader.readWords("x.dic", "\uFEFF北京\n\n 天津 \n", "UTF-8");
        Set<String> words = new HashSet<String>();
        // The returned map is raw, so each word is turned into a String before comparing.
        for (Object word : (Set) dics.get("x")) {
            words.add(word.toString());
        }
        assertEquals(new HashSet<String>(Arrays.asList("北京", "天津")), words);
        try {
            // A name not ending in ".dic" is expected to throw.
            ZKFileWordsReader.readWords("x.txt", "北京", "UTF-8");
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void pinyinOfAFragment() {
        // Each CJK char becomes its pinyin with a tone number and other chars stay as they are,
        // each one in braces.
        assertEquals("{bei3}{jing1}{a}", new NameFragment("北京a", 0, 3).getPinyin());
    }

    @Test
    public void mainsPrint() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Each main's output is captured as UTF-8, so CJK text compares correctly.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            String[] none = {};
            BinaryAnalyzer.main(none);
            EmailAnalyzer.main(none);
            MostAnalyzer.main(none);
            SingleWordAnalyzer.main(none);
            CompanyNameAnalyzer.main(none);
            CompanyNameTokenizer.main(none);
            NameFragment.main(none);
            KeyWordKnife.main(none);
            KeyWordBinaryKnife.main(none);
            CompanyNameKnife.main(none);
            CjkCompanyNameKnifeBox.main(none);
            CompanyNameSegment.main(none);
        } finally {
            // Restored in finally, so a main that throws still leaves System.out in place for
            // other tests.
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        // Fragments appear as {word,start,end}; each expected string only has to occur somewhere
        // in the combined output.
        for (String expected : new String[]{"{12,0,2}", "{user,0,4}", "{佳士博粮油食品,0,7}", "{o,31,32}", "{industrys:[{印刷,6,8}",
                "{滨海新区,3,7}", "{s}{b}{c}{w}", "啊的的", "[]", "1\n", "false"}) {
            assertTrue(expected, text.contains(expected));
        }
        // no knife fails on a run at either end of a name
        assertFalse(text, text.contains("knife=="));
    }
}
