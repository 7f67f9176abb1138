/*
 * Shares SolrCloud access among its subclasses. Each construction reads ZooKeeper and HTTP
 * settings from two classpath property files into static fields. getCloudSolrServer keeps one
 * client per collection name in a static map, builds it on the first request for that name with
 * the ZooKeeper timeouts and HTTP settings, and returns the same client for later requests. The
 * property files are loaded once and cached, but initSolrConfig copies their values again on every
 * construction. zkHost and the HTTP map must be filled before any client is created, which
 * subclass constructors ensure through the implicit super call.
 */
package com.zendenor.lucene.solr;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.solr.client.solrj.impl.CloudSolrServer;
import org.apache.solr.client.solrj.impl.HttpClientUtil;
import org.apache.solr.common.params.MapSolrParams;
import org.apache.solr.common.params.SolrParams;

public class SolrBase {

    /**
     * Set from zk_solr.properties on each construction; null when zk_host is absent.
     */
    private static String zkHost;

    private static int zkClientTimeout;

    private static int zkConnectTimeout;

    /**
     * Short setting names mapped to their text values from solr.properties; configure parses them
     * with getInt or getBool. Entries are only added, never removed.
     */
    private static Map<String, String> solrHttpParamsMap = new HashMap<String, String>();

    // collection name -> cached CloudSolrServer
    private static Map<String, CloudSolrServer> cloudSolrServerMap = new HashMap<String, CloudSolrServer>();

    /*------------------------------------------
	 *                public methods
     -------------------------------------------*/

    public SolrBase() {
        // Runs for every instance, including each SearchManager and IndexManager, overwriting the
        // shared static settings.
        initSolrConfig();
    }

    /**
     * Cached solr.properties, shared by all instances; stays null until a load succeeds.
     */
    private static Properties solrP = null;

    private static Properties zkP = null;

    /**
     * 根据collection得到CloudSolrServer实例
     *
     * @param collection
     * @return
     */
    protected CloudSolrServer getCloudSolrServer(String collection) {
        // The cache is static, so the lock is the class, not this instance.
        synchronized (SolrBase.class) {
            // A failed creation below stores nothing, so this call returns null and the next call
            // for the same name tries again.
            if (cloudSolrServerMap.get(collection) == null) {
                try {
                    CloudSolrServer cloudSolrServer = new CloudSolrServer(zkHost, true);
                    // Requests that name no collection go to this one.
                    cloudSolrServer.setDefaultCollection(collection);
                    cloudSolrServer.setZkClientTimeout(zkClientTimeout);
                    cloudSolrServer.setZkConnectTimeout(zkConnectTimeout);

                    // The settings go to the HTTP client of the client's internal load-balancing
                    // server, which sends the requests to Solr nodes.
                    MapSolrParams solrParams = new MapSolrParams(solrHttpParamsMap);
                    HttpClient httpClient = cloudSolrServer.getLbServer().getHttpClient();
                    configure(httpClient, solrParams);

                    // Cached only after every setting is applied, so an exception in configure
                    // leaves no entry.
                    cloudSolrServerMap.put(collection, cloudSolrServer);
                } catch (MalformedURLException e) {
                    System.out.println("The URL of zkHost is not correct!! Its form must as below:\n"
                            + " zkHost:port");
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure is printed and swallowed, and the method then returns
                    // null.
                    e.printStackTrace();
                }
            }

            return cloudSolrServerMap.get(collection);
        }
    }

    private void configure(HttpClient httpClient, SolrParams config) {
        // A setting applies only when its key is present. A value that is not a number, such as
        // connTimeout=abc, makes getInt throw, and getCloudSolrServer catches it without caching
        // the client.
        if (config.get("maxConnections") != null) {
            HttpClientUtil.setMaxConnections(httpClient, config.getInt("maxConnections"));
        }
        if (config.get("maxConnectionsPerHost") != null) {
            HttpClientUtil.setMaxConnectionsPerHost(httpClient, config.getInt("maxConnectionsPerHost"));
        }
        if (config.get("connTimeout") != null) {
            HttpClientUtil.setConnectionTimeout(httpClient, config.getInt("connTimeout"));
        }
        if (config.get("socketTimeout") != null) {
            HttpClientUtil.setSoTimeout(httpClient, config.getInt("socketTimeout"));
        }
        if (config.get("followRedirects") != null) {
            HttpClientUtil.setFollowRedirects(httpClient, config.getBool("followRedirects"));
        }
        if (config.get("retry") != null) {
            // retry and allowCompression need the client cast to DefaultHttpClient; if it is
            // another type, the ClassCastException ends in the same catch.
            HttpClientUtil.setUseRetry((DefaultHttpClient) httpClient, config.getBool("retry"));
        }
        if (config.get("allowCompression") != null) {
            HttpClientUtil.setAllowCompression((DefaultHttpClient) httpClient, config.getBool("allowCompression"));
        }
    }

    /**
     * 获取solr的配置
     */
    private void initSolrConfig() {

        // zk_host has no default. If zk_solr.properties failed to load, getZkProperties returns
        // null and this line throws NullPointerException out of the constructor.
        zkHost = getZkProperties().getProperty("zk_host");
        // Timeouts default to 30000 and 5000; a non-numeric value throws NumberFormatException
        // from the constructor.
        zkClientTimeout = Integer.valueOf(getZkProperties().getProperty("zk_client_timeout", "30000"));
        zkConnectTimeout = Integer.valueOf(getZkProperties().getProperty("zk_connect_timeout", "5000"));

        /**
         * http配置
         */
        if (getSolrProperties().getProperty("solr.http.maxConnections") != null) {
            // Keys lose their solr.http. prefix: solr.http.connTimeout=3000 becomes
            // connTimeout=3000, which configure applies as the connection timeout.
            solrHttpParamsMap.put("maxConnections", getSolrProperties().getProperty("solr.http.maxConnections"));
        }
        if (getSolrProperties().getProperty("solr.http.maxConnectionsPerHost") != null) {
            solrHttpParamsMap.put("maxConnectionsPerHost",
                    getSolrProperties().getProperty("solr.http.maxConnectionsPerHost"));
        }
        if (getSolrProperties().getProperty("solr.http.connTimeout") != null) {
            solrHttpParamsMap.put("connTimeout", getSolrProperties().getProperty("solr.http.connTimeout"));
        }
        if (getSolrProperties().getProperty("solr.http.socketTimeout") != null) {
            solrHttpParamsMap.put("socketTimeout", getSolrProperties().getProperty("solr.http.socketTimeout"));
        }
        if (getSolrProperties().getProperty("solr.http.retry") != null) {
            solrHttpParamsMap.put("retry", getSolrProperties().getProperty("solr.http.retry"));
        }
        if (getSolrProperties().getProperty("solr.http.followRedirects") != null) {
            solrHttpParamsMap.put("followRedirects", getSolrProperties().getProperty("solr.http.followRedirects"));

        }
        if (getSolrProperties().getProperty("solr.http.allowCompression") != null) {
            solrHttpParamsMap.put("allowCompression", getSolrProperties().getProperty("solr.http.allowCompression"));
        }
    }

    protected Properties getSolrProperties() {

        // Loaded lazily once from the classpath and kept only when loaded. If loading throws
        // IOException, this call returns null and the next call tries again.
        if (solrP == null) {
            Properties p = new Properties();
            // A missing resource gives a null stream; Properties.load then throws
            // NullPointerException, which the IOException catch does not handle.
            try (InputStream is = getClass().getClassLoader().getResourceAsStream("solr.properties")) {
                p.load(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            solrP = p;
        }
        return solrP;
    }

    /**
     * Same lazy loading, retried after an IOException, as getSolrProperties, but for
     * zk_solr.properties and the zkP cache.
     */
    protected Properties getZkProperties() {
        if (zkP == null) {
            Properties p = new Properties();
            try (InputStream is = getClass().getClassLoader().getResourceAsStream("zk_solr.properties")) {
                p.load(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            zkP = p;
        }
        return zkP;
    }


}
