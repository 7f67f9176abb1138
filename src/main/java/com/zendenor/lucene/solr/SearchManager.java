/*
 * Builds Solr queries from field and value pairs and runs them against one SolrCloud collection
 * chosen at construction. Each search method assembles a SolrQuery, sets paging and hands it to
 * query. query fetches the shared client for the collection from SolrBase, applies a default time
 * limit and returns only the matched documents. Multi-field searches put the first pair in the
 * main query and the rest in filter queries. Single-term and range searches use fixed paging of
 * the first 50 rows.
 */
package com.zendenor.lucene.solr;

import org.apache.commons.lang.ArrayUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.CloudSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocumentList;

public class SearchManager extends SolrBase {

    private String collection;

    /**
     * Shared, non-final defaults: searchByTerm(field, value), searchByTerm(Term) and searchByRange
     * all start at row 0.
     */
    private static int default_start = 0;

    /**
     * Page size for those same three methods.
     */
    private static int default_rows = 50;

    /**
     * Solr time limit in milliseconds, so 60000 is one minute; query applies it only when the
     * caller's SolrQuery has none.
     */
    private static int default_query_timeout = 60000;

    /*------------------------------------------
	 *                public methods
     -------------------------------------------*/

    public SearchManager(String collection) {
        // The implicit super() call has already loaded configuration in SolrBase; the Solr client
        // is looked up on each query, not here.
        this.collection = collection;
    }

    public SolrDocumentList query(SolrQuery query) throws SolrServerException {
        CloudSolrServer cloudSolrServer = getCloudSolrServer(this.collection);
        // A time limit set by the caller is kept; only an unset one gets the default, and the
        // passed SolrQuery is changed in place.
        if (query.getTimeAllowed() == null) {
            query.setTimeAllowed(default_query_timeout);
        }
        // Parameters go in a POST body instead of the URL, and only the document list of the
        // response is returned.
        QueryResponse response = cloudSolrServer.query(query, SolrRequest.METHOD.POST);
        return response.getResults();
    }

    /**
     * @param fields, 过滤条件的key
     * @param values  过滤条件的值
     * @param start   搜索的开始
     * @param count   搜索的总条数
     * @return
     * @throws Exception
     */
    public SolrDocumentList searchByTerms(String[] fields, String[] values, int start, int count) throws Exception {

        // Each field needs a value at the same index, so fields of length 2 with values of length
        // 1 fail here before any request.
        if (ArrayUtils.isEmpty(fields) || ArrayUtils.isEmpty(values) || fields.length != values.length) {
            throw new Exception("fields/values is empty or unequal length");
        }

        // The first pair is the scored main query, with the value in double quotes as a phrase:
        // fields [type, city] and values [book, Paris] give q=type:"book" and, in the loop,
        // fq=city:"Paris".
        SolrQuery query = new SolrQuery(fields[0] + ":\"" + values[0] + "\"");
        for (int i = 1; i < fields.length; i++) {
            query.addFilterQuery(fields[i] + ":\"" + values[i] + "\"");
        }
        query.setStart(start);
        query.setRows(count);

        // Asks Solr to return each document's relevance score with the results.
        query.setIncludeScore(true);
        return query(query);
    }

    /**
     * @param fields
     * @param values
     * @param sortfield
     * @param isAsc     排序的方式，true 升序，false 倒序
     * @param start     搜索的开始
     * @param count     搜索的总条数
     * @return
     * @throws Exception
     */
    public SolrDocumentList searchByTerms(String[] fields, String[] values, int start, int count, String[] sortfield,
                                          Boolean[] isAsc) throws Exception {

        if (ArrayUtils.isEmpty(fields) || ArrayUtils.isEmpty(values) || fields.length != values.length) {
            throw new Exception("fields/values is empty or unequal length");
        }
        // Both sort arrays must be non-empty, so this overload cannot run an unsorted search.
        if (ArrayUtils.isEmpty(sortfield) || ArrayUtils.isEmpty(isAsc) || sortfield.length != isAsc.length) {
            throw new Exception("sortfield/isAsc is empty or unequal length");
        }

        // Unlike the other overload, values are not quoted here, so a value with spaces is not
        // kept as one phrase.
        SolrQuery query = new SolrQuery(fields[0] + ":" + values[0]);
        for (int i = 1; i < fields.length; i++) {
            query.addFilterQuery(fields[i] + ":" + values[i]);
        }
        query.setStart(start);
        query.setRows(count);

        // Sorts are added in array order: the first entry is the primary sort and later ones break
        // ties.
        for (int i = 0; i < sortfield.length; i++) {
            // A null element in isAsc throws NullPointerException when unboxed.
            if (isAsc[i]) {
                query.addSort(sortfield[i], SolrQuery.ORDER.asc);
            } else {
                query.addSort(sortfield[i], SolrQuery.ORDER.desc);
            }
        }

        return query(query);
    }

    /**
     * @param field
     * @param value
     * @param start 搜索的开始
     * @param count 搜索的总条数
     * @return
     * @throws SolrServerException
     */
    public SolrDocumentList searchByTerm(String field, String value, int start, int count) throws SolrServerException {
        // start and count are passed to Solr without checks.
        SolrQuery query = new SolrQuery();
        // A null field becomes the text "null".
        query.setQuery(field + ":" + value);
        query.setStart(start);
        query.setRows(count);
        return query(query);
    }

    public SolrDocumentList searchByTerm(String field, String value) throws SolrServerException {
        SolrQuery query = new SolrQuery();
        query.setQuery(field + ":" + value);
        query.setStart(default_start);
        query.setRows(default_rows);
        return query(query);
    }

    public SolrDocumentList searchByTerm(Term term) throws SolrServerException {

        SolrQuery query = new SolrQuery();
        // The Object value is turned into text by concatenation, so a value of 5 gives field:5 and
        // a null value gives field:null.
        query.setQuery(term.getField() + ":" + term.getValue());
        query.setStart(default_start);
        query.setRows(default_rows);
        return query(query);
    }

    /**
     * The range becomes the main query on the lower term's field, "[" and "]" for inclusive bounds,
     * "{" and "}" for exclusive ones: id myid70 inclusive to myid72 exclusive gives q=id:[myid70 TO myid72}.
     */
    public SolrDocumentList searchByRange(Term lowerTerm, boolean lowerInclusive, Term upperTerm, boolean upperInclusive)
            throws SolrServerException {
        SolrQuery query = new SolrQuery();

        // Only the lower term's field is used; the upper term contributes just its value.
        query.setQuery(lowerTerm.getField() + ":" + (lowerInclusive ? "[" : "{") + lowerTerm.getValue() + " TO "
                + upperTerm.getValue() + (upperInclusive ? "]" : "}"));
        query.setStart(default_start);
        query.setRows(default_rows);
        return query(query);
    }

    /**
     * Demo against the customer collection; it needs both property files on the classpath and a
     * reachable cluster.
     */
    public static void main(String[] args) throws SolrServerException {
        SearchManager searchManager = new SearchManager("customer");
        Term lowerTerm = Term.getInstance("id", "myid70");
        Term upperTerm = Term.getInstance("id", "myid72");
        System.out.println(searchManager.searchByRange(lowerTerm, true, upperTerm, true));
        System.out.println(searchManager.searchByTerm(lowerTerm));
    }

}
