/*
 * Integration tests of IndexManager and SearchManager against the SolrCloud collection customer
 * started by TestServers. Three companies are indexed once before the tests, their values read
 * from Company through the FIELDS list; later tests add documents with ids a1-a3 and d1-d6, whose
 * prefixes keep wildcard queries such as "d*" apart from "myid7*". Several tests check when
 * changes become visible: documents added or deleted without a commit are not found until commit
 * or optimize runs.
 */
package com.zendenor.lucene.solr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.zendenor.TestServers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.CloudSolrServer;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.SolrInputDocument;
import org.junit.BeforeClass;
import org.junit.Test;

public class SolrTest {
    /**
     * Each name must match a field of the value objects passed with it and a field of the
     * collection; a value without one of them is refused.
     */
    private static final List<IndexField> FIELDS = Arrays.asList(IndexField.createIndexField("id"),
            IndexField.createIndexField("name"), IndexField.createIndexField("email"));

    private static IndexManager indexManager;

    private static SearchManager searchManager;

    /**
     * Has no getters or setters; its values are reached only through the field names in FIELDS.
     */
    static class Company {
        private String id;
        private String name;
        private String email;

        Company(String id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }
    }

    @BeforeClass
    public static void startSolr() throws Exception {
        TestServers.solr();
        indexManager = new IndexManager("customer");
        searchManager = new SearchManager("customer");
        // Runs after Solr is up, and the search test finds these three at once, with no separate
        // commit.
        indexManager.createOrUpdateIndex(Arrays.asList(
                new Company("myid70", "北京一匹黑马印刷科技有限公司", "info@heima.example"),
                new Company("myid71", "山东金禾粮油食品有限公司", "sales@jinhe.example"),
                new Company("myid72", "承德市丰泽隆贸易有限公司北京分公司", "trade@fzl.example")), FIELDS);
    }

    /**
     * Keeps the order Solr returned, which the sorted-query assertion relies on.
     */
    private static List<String> ids(SolrDocumentList docs) {
        List<String> ids = new ArrayList<String>();
        for (SolrDocument doc : docs) {
            ids.add((String) doc.getFieldValue("id"));
        }
        return ids;
    }

    private static List<String> ids(String... ids) {
        return Arrays.asList(ids);
    }

    private static List<SolrInputDocument> docs(String... ids) {
        List<SolrInputDocument> docs = new ArrayList<SolrInputDocument>();
        for (String id : ids) {
            SolrInputDocument doc = new SolrInputDocument();
            doc.addField("id", id);
            // Only id is searched; a name such as "天津a1印刷有限公司" just gives the document a realistic
            // name.
            doc.addField("name", "天津" + id + "印刷有限公司");
            docs.add(doc);
        }
        return docs;
    }

    private static List<String> found(String query) throws Exception {
        // Searches id only; the query may hold a wildcard such as "d*".
        return ids(searchManager.searchByTerm("id", query));
    }

    /**
     * Only an Exception counts as refused; fail() throws an AssertionError, which is not an
     * Exception, so a call that returns normally still fails the test.
     */
    private static void fails(Callable<?> call) {
        try {
            call.call();
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void nameIsCutByTheCompanyNameTokenizer() throws Exception {
        // 鲁 is a location synonym of 山东, added only by CompanyNameTokenizerFactory
        assertEquals(ids("myid71"), ids(searchManager.searchByTerm("name", "鲁")));
    }

    @Test
    public void addingWithAndWithoutOptimize() throws Exception {
        // Added without commit, so the search right after finds nothing until the explicit commit.
        indexManager.createOrUpdateIndexNoOpt(docs("a1"));
        assertEquals(ids(), found("a1"));
        indexManager.commit(true, true, false);
        assertEquals(ids("a1"), found("a1"));

        // The value-object form of the same no-optimize add, likewise invisible until optimize.
        indexManager.createOrUpdateIndexNoOpt(Collections.singletonList(new Company("a2", "天津印刷", "a2@x.example")), FIELDS);
        assertEquals(ids(), found("a2"));
        indexManager.optimize();
        assertEquals(ids("a2"), found("a2"));

        // The optimizing form makes a3 searchable at once.
        indexManager.createOrUpdateIndex(docs("a3"));
        assertEquals(ids("a3"), found("a3"));
    }

    @Test
    public void deleting() throws Exception {
        indexManager.createOrUpdateIndex(docs("d1", "d2", "d3", "d4", "d5", "d6"));
        // Deletes by field and value list; d3 to d6 stay visible.
        indexManager.deleteIndex("id", Arrays.asList("d1", "d2"));
        assertEquals(ids("d3", "d4", "d5", "d6"), found("d*"));
        indexManager.deleteIndexByIds(Arrays.asList("d3", "d4"));
        indexManager.deleteIndexById("d5");
        indexManager.deleteIndexByQuery("id:d6");
        // None of the three later deletes is visible until the commit, after which "d*" finds
        // nothing.
        assertEquals(ids("d3", "d4", "d5", "d6"), found("d*"));
        indexManager.commit(true, true, false);
        assertEquals(ids(), found("d*"));
    }

    @Test
    public void searching() throws Exception {
        SolrQuery query = new SolrQuery("email:heima.example");
        assertEquals(ids("myid70"), ids(searchManager.query(query)));
        // query() sets a 60000 ms time limit on the caller's SolrQuery object, which stays set
        // after the call.
        assertEquals(Integer.valueOf(60000), query.getTimeAllowed());

        // Field i pairs with value i; only the second company matches either pair.
        SolrDocumentList byTerms = searchManager.searchByTerms(new String[]{"name", "email"},
                new String[]{"金禾", "jinhe.example"}, 0, 10);
        assertEquals(ids("myid71"), ids(byTerms));
        // Results carry the relevance score field.
        assertNotNull(byTerms.get(0).getFieldValue("score"));

        // false sorts id descending, so the three ids come back from myid72 down to myid70.
        assertEquals(ids("myid72", "myid71", "myid70"), ids(searchManager.searchByTerms(new String[]{"id"},
                new String[]{"myid7*"}, 0, 10, new String[]{"id"}, new Boolean[]{false})));

        SolrDocumentList page = searchManager.searchByTerm("id", "myid7*", 1, 1);
        // getNumFound counts all three matches while the page holds the single row asked for.
        assertEquals(3, page.getNumFound());
        assertEquals(1, page.size());
        assertEquals(ids("myid70"), ids(searchManager.searchByTerm("id", "myid70")));
        assertEquals(ids("myid71"), ids(searchManager.searchByTerm(Term.getInstance("name", "金禾"))));

        Term lower = Term.getInstance("id", "myid70");
        Term upper = Term.getInstance("id", "myid72");
        // Both ends inclusive gives all three ids; both exclusive leaves only myid71.
        assertEquals(ids("myid70", "myid71", "myid72"), ids(searchManager.searchByRange(lower, true, upper, true)));
        assertEquals(ids("myid71"), ids(searchManager.searchByRange(lower, false, upper, false)));
    }

    @Test
    public void managersInManyThreadsShareOneClient() throws Exception {
        // Each of 8 threads builds its own SearchManager, then all ask for the same client at
        // once; a new collection name each round repeats the first creation 20 times.
        final CyclicBarrier start = new CyclicBarrier(8);
        ExecutorService threads = Executors.newFixedThreadPool(8);
        for (int round = 0; round < 20; round++) {
            final String collection = "shared" + round;
            List<Future<CloudSolrServer>> clients = new ArrayList<Future<CloudSolrServer>>();
            for (int i = 0; i < 8; i++) {
                clients.add(threads.submit(new Callable<CloudSolrServer>() {
                    public CloudSolrServer call() throws Exception {
                        SearchManager manager = new SearchManager("customer");
                        start.await();
                        // Collection "sharedN" need not exist, since only the identity of the
                        // returned client is compared.
                        return manager.getCloudSolrServer(collection);
                    }
                }));
            }
            for (Future<CloudSolrServer> client : clients) {
                // Every thread must get the very same instance for a collection name.
                assertSame(clients.get(0).get(), client.get());
            }
        }
        threads.shutdown();
    }

    @Test
    public void emptyOrUnequalArgumentsAreRefused() {
        // Each call below must throw: empty field name, empty value list, empty id list, empty id,
        // empty arrays, arrays of unequal length and a sort-order array shorter than its field
        // array.
        fails(new Callable<Object>() {
            public Object call() throws Exception {
                indexManager.deleteIndex("", Arrays.asList("d1"));
                return null;
            }
        });
        fails(new Callable<Object>() {
            public Object call() throws Exception {
                indexManager.deleteIndex("id", new ArrayList<String>());
                return null;
            }
        });
        fails(new Callable<Object>() {
            public Object call() throws Exception {
                indexManager.deleteIndexByIds(new ArrayList<String>());
                return null;
            }
        });
        fails(new Callable<Object>() {
            public Object call() throws Exception {
                indexManager.deleteIndexById("");
                return null;
            }
        });
        fails(new Callable<Object>() {
            public Object call() throws Exception {
                return searchManager.searchByTerms(new String[]{}, new String[]{}, 0, 10);
            }
        });
        fails(new Callable<Object>() {
            public Object call() throws Exception {
                return searchManager.searchByTerms(new String[]{"id", "name"}, new String[]{"myid70"}, 0, 10);
            }
        });
        fails(new Callable<Object>() {
            public Object call() throws Exception {
                return searchManager.searchByTerms(new String[]{"id"}, new String[]{"myid70"}, 0, 10,
                        new String[]{"id"}, new Boolean[]{});
            }
        });
        // a value object without one of the fields
        fails(new Callable<Object>() {
            public Object call() throws Exception {
                // A String has none of the fields id, name or email.
                indexManager.createOrUpdateIndex(Arrays.asList("myid79"), FIELDS);
                return null;
            }
        });
    }
}
