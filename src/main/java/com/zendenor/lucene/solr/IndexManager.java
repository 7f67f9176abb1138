package com.zendenor.lucene.solr;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.CloudSolrServer;
import org.apache.solr.common.SolrInputDocument;

/**
 * Writes and deletes documents in one collection, using the client that SolrBase caches under that
 * collection name.
 */
public class IndexManager extends SolrBase {

    private CloudSolrServer cloudSolrServer = null;

    private int commitWithinMs;

    private String collection;

    /*------------------------------------------
	 *                public methods
	 -------------------------------------------*/

    public IndexManager(String collection) throws Exception {
        // Read from solr.index.commitWithinMs with a default of -1. The value is trimmed before
        // parsing because Integer.valueOf rejects surrounding spaces; a non-numeric value makes
        // the constructor throw NumberFormatException.
        this.commitWithinMs = Integer.valueOf(getSolrProperties().getProperty("solr.index.commitWithinMs", "-1")
                .trim());
        this.collection = collection;
        this.cloudSolrServer = getCloudSolrServer(collection);
        // getCloudSolrServer logs and swallows creation errors and then returns null, so this
        // check is what makes a bad configuration fail at construction.
        if (cloudSolrServer == null) {
            throw new Exception("create IndexManager failure!! Because cloudSolrServer is null!! "
                    + "collection is [" + collection + "]");
        }
    }

    /**
     * A null or empty list is a no-op. Otherwise every call adds and then optimizes the whole
     * index; for many batches, use createOrUpdateIndexNoOpt and call optimize once at the end.
     */
    public void createOrUpdateIndex(List<SolrInputDocument> doclist) throws SolrServerException, IOException {
        if (CollectionUtils.isEmpty(doclist)) {
            return;
        }
        cloudSolrServer.add(doclist, commitWithinMs);
        cloudSolrServer.optimize();
    }

    /**
     * <p>
     * Description: [创建或更新文档，不提交solr的更改，不优化索引]
     * </p>
     * 提交给solr服务器，但不commit <br/>
     *
     * @param doclist
     * @throws SolrServerException
     * @throws IOException
     */
    public void createOrUpdateIndexNoOpt(List<SolrInputDocument> doclist) throws SolrServerException, IOException {
        if (CollectionUtils.isEmpty(doclist)) {
            return;
        }
        cloudSolrServer.add(doclist, commitWithinMs);
    }

    /**
     * <p>
     * Description: [优化索引]
     * </p>
     * <br/>
     *
     * @throws SolrServerException
     * @throws IOException
     */
    public void optimize() throws SolrServerException, IOException {
        this.cloudSolrServer.optimize();
    }

    /**
     * <p>
     * Description: [相当于solr的commit操作]
     * </p>
     * <br/>
     *
     * @param waitFlush    等待内存更改写入磁盘
     * @param waitSearcher 等待新的searcher可以使用
     * @param softCommit   软更新,不会在磁盘中写入新的索引文件
     * @throws SolrServerException
     * @throws IOException
     */
    public void commit(boolean waitFlush, boolean waitSearcher, boolean softCommit) throws SolrServerException,
            IOException {
        cloudSolrServer.commit(waitFlush, waitSearcher, softCommit);
    }

    /**
     * <p>
     * Description: [创建或更新索引，不优化]
     * </p>
     *
     * @param volist
     * @param fieldlist
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     * @throws SolrServerException
     * @throws IOException
     */
    @SuppressWarnings("rawtypes")
    public void createOrUpdateIndexNoOpt(List volist, List<IndexField> fieldlist) throws SecurityException,
            IllegalArgumentException, NoSuchFieldException, IllegalAccessException, SolrServerException, IOException {
        List<SolrInputDocument> doclist = new ArrayList<SolrInputDocument>();
        // The whole doclist is built before anything is sent, so a reflection error on any VO
        // means no document of the batch is sent.
        for (int i = 0; i < volist.size(); i++) {
            doclist.add(createDocument(volist.get(i), fieldlist));
        }
        createOrUpdateIndexNoOpt(doclist);
    }

    /**
     * <p>
     * Description: [创建或更新索引]
     * </p>
     *
     * @see {@linkplain IndexField}
     * @param volist     value object列表
     * @param fieldlist  IndexField列表
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     * @throws SolrServerException
     * @throws IOException
     */
    @SuppressWarnings("rawtypes")
    public void createOrUpdateIndex(List volist, List<IndexField> fieldlist) throws SecurityException,
            IllegalArgumentException, NoSuchFieldException, IllegalAccessException, SolrServerException, IOException {
        List<SolrInputDocument> doclist = new ArrayList<SolrInputDocument>();
        for (int i = 0; i < volist.size(); i++) {
            doclist.add(createDocument(volist.get(i), fieldlist));
        }
        createOrUpdateIndex(doclist);
    }

    /**
     * <p>
     * Description: [删除索引]删除一批符合索引表达式的索引
     * </p>
     * 也可以理解删除提交的文档（会删除所有符合条件的文档）<br/>
     *
     * @param filedName 索引表达式的field名
     * @param values
     * @throws SolrServerException
     * @throws IOException
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void deleteIndex(String filedName, List values) throws SolrServerException, IOException {
        // An empty field name or value list is rejected rather than sent, since it would produce a
        // bare "field:" query.
        if (StringUtils.isEmpty(filedName) || CollectionUtils.isEmpty(values)) {
            throw new IllegalArgumentException("filedName or values is empty!!!");
        }
        // The values are appended unquoted, separated by spaces and grouped on the field. For
        // example, field "id" with values [1, 2] gives the query "id:(1 2 )".
        StringBuffer query = new StringBuffer(filedName).append(":(");
        for (Object value : values) {
            query.append(value).append(" ");
        }
        cloudSolrServer.deleteByQuery(query.append(")").toString());
        // Unlike the other delete methods, this one commits immediately.
        cloudSolrServer.commit();
    }

    /**
     * <p>
     * Description: [通过ids删除索引]
     * </p>
     * 不提交<br/>
     *
     * @param ids
     * @throws SolrServerException
     * @throws IOException
     */
    public void deleteIndexByIds(List<String> ids) throws SolrServerException, IOException {
        if (CollectionUtils.isEmpty(ids)) {
            throw new IllegalArgumentException("ids is empty!!!");
        }
        // Not committed here; the deletion takes effect at the next commit.
        this.cloudSolrServer.deleteById(ids);
    }

    /**
     * <p>
     * Description: [通过query语句删除索引]
     * </p>
     * 不提交<br/>
     *
     * @param query
     */
    public void deleteIndexByQuery(String query) throws SolrServerException, IOException {
        // The query is passed unchanged, with no empty check.
        this.cloudSolrServer.deleteByQuery(query);
    }

    /**
     * <p>Description: [通过id删除索引] </p>
     * 不提交<br/>
     *
     * @param id
     * @throws SolrServerException
     * @throws IOException
     */
    public void deleteIndexById(String id) throws SolrServerException, IOException {
        if (StringUtils.isEmpty(id)) {
            throw new IllegalArgumentException("id is empty!!!");
        }
        this.cloudSolrServer.deleteById(id);
    }

    /*------------------------------------------
	 *                private methods
	 -------------------------------------------*/

    /**
     * <p>
     * Description: [建立Document]
     * </p>
     *
     * @param instance   vo
     * @param fieldlist
     * @return
     * @throws SecurityException
     * @throws NoSuchFieldException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    private SolrInputDocument createDocument(Object instance, List<IndexField> fieldlist) throws SecurityException,
            NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        // For each IndexField, the value is read from the field declared on the instance's own
        // class under the lowercased name, and stored under the original name. For example,
        // "userName" reads field "username" and is added as "userName". Fields inherited from a
        // superclass are not found and raise NoSuchFieldException. A null value is stored as the
        // text "null".
        SolrInputDocument document = new SolrInputDocument();
        String propname = null;
        Field fd = null;
        Object fieldvalue = null;
        for (int i = 0; i < fieldlist.size(); i++) {
            IndexField indexfield = fieldlist.get(i);
            propname = indexfield.getName();
            fd = instance.getClass().getDeclaredField(propname.toLowerCase());
            fd.setAccessible(true);
            fieldvalue = fd.get(instance);
            document.addField(propname, String.valueOf(fieldvalue));
        }
        return document;
    }

    public String getCollection() {
        return collection;
    }

    public int getCommitWithinMs() {
        return commitWithinMs;
    }

    /**
     * Applies only to adds made after this call.
     */
    public void setCommitWithinMs(int commitWithinMs) {
        this.commitWithinMs = commitWithinMs;
    }

}
