/*
 * Starts, at most once per test JVM, an in-process ZooKeeper server on the port of zk_host,
 * holding each file of solr/dic as a node under DIC_PATH, and an embedded Jetty Solr in cloud mode
 * serving collection customer. Both methods are synchronized and keep their state in static
 * fields, so every test class that calls them shares the same servers. solr() calls zooKeeper()
 * first because Solr reads zkHost and its configuration from that server, and it returns only once
 * a search on the collection succeeds.
 */
package com.zendenor;

import com.zendenor.lucene.solr.SearchManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;
import org.apache.solr.common.cloud.SolrZkClient;
import org.apache.zookeeper.server.NIOServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * One ZooKeeper (on the zk_host of the tests' zk_solr.properties, holding the shipped dictionaries)
 * and one Solr with collection customer from the shipped Solr home, for the whole test JVM.
 */
public class TestServers {
    /**
     * DIC_PATH plus a file name, such as keyword.dic, gives the node paths that tests read and
     * rewrite.
     */
    public static final String DIC_PATH = "/dic/customer/";

    private static SolrZkClient zkClient;

    private static boolean solrStarted;

    public static synchronized SolrZkClient zooKeeper() throws Exception {
        if (zkClient == null) {
            Properties p = new Properties();
            p.load(TestServers.class.getClassLoader().getResourceAsStream("zk_solr.properties"));
            String zkHost = p.getProperty("zk_host");
            File dir = new File("target/test-zk");
            // The data directory is wiped, so each JVM starts with only the shipped dictionaries.
            FileUtils.deleteDirectory(dir);
            NIOServerCnxnFactory factory = new NIOServerCnxnFactory();
            // The port is the part of zk_host after the first colon, so host:9983 binds
            // localhost:9983; 100 caps the client connections.
            factory.configure(new InetSocketAddress("localhost", Integer.parseInt(zkHost.split(":")[1])), 100);
            factory.startup(new ZooKeeperServer(dir, dir, 2000));
            // Must be set before Jetty starts, since Solr reads zkHost to join this server.
            System.setProperty("zkHost", zkHost);
            zkClient = new SolrZkClient(zkHost, 30000);
            for (File dic : new File("solr/dic").listFiles()) {
                zkClient.makePath(DIC_PATH + dic.getName(), FileUtils.readFileToByteArray(dic), true);
            }
        }
        return zkClient;
    }

    public static synchronized void solr() throws Exception {
        if (solrStarted) {
            return;
        }
        zooKeeper();
        File home = new File("target/test-solr-home");
        FileUtils.deleteDirectory(home);
        FileUtils.copyDirectory(new File("solr"), home);
        // Port 0 lets the OS pick a free port, which is released again for Jetty.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("jetty.port", String.valueOf(port));
        System.setProperty("bootstrap_confdir", new File(home, "customer/conf").getPath());
        System.setProperty("collection.configName", "customer");
        System.setProperty("numShards", "1");
        new JettySolrRunner(home.getPath(), "/solr", port).start();
        // the collection answers once its replica is active
        SearchManager searchManager = new SearchManager("customer");
        // Up to 301 tries, 200 ms apart, about 60 s in all; the 301st failure is rethrown.
        for (int i = 0; ; i++) {
            try {
                searchManager.searchByTerm("id", "none");
                break;
            } catch (Exception e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        solrStarted = true;
    }
}
