package com.zendenor.zk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooKeeper;

/**
 * A ZooKeeper client set up from a class-path properties file (zk_host, zk_client_timeout,
 * zk_connect_timeout). Nodes read through getData are watched, and their loader is called with
 * the new data each time a node changes.
 */
public class ZKClientUtil {

    private ZooKeeper zooKeeper;

    // node path -> its one watcher, so a node read again is not watched twice
    private Map<String, NodeWatcher> watchers = new ConcurrentHashMap<String, NodeWatcher>();

    public ZKClientUtil(String propertiesFileName) {
        Properties p = new Properties();
        try {
            InputStream is = getClass().getClassLoader().getResourceAsStream(propertiesFileName);
            p.load(is);
            is.close();
            int clientTimeout = Integer.valueOf(p.getProperty("zk_client_timeout", "30000"));
            int connectTimeout = Integer.valueOf(p.getProperty("zk_connect_timeout", "5000"));
            final CountDownLatch connected = new CountDownLatch(1);
            zooKeeper = new ZooKeeper(p.getProperty("zk_host"), clientTimeout, new Watcher() {
                public void process(WatchedEvent event) {
                    if (event.getState() == Event.KeeperState.SyncConnected) {
                        connected.countDown();
                    }
                }
            });
            if (!connected.await(connectTimeout, TimeUnit.MILLISECONDS)) {
                System.out.println("zookeeper " + p.getProperty("zk_host") + " is not connected in " + connectTimeout + " ms");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the data of node path/fileName and watches it for loader.
     */
    public byte[] getData(String path, String fileName, ILoadFromZK loader) throws Exception {
        String node = path + "/" + fileName;
        NodeWatcher watcher = watchers.get(node);
        if (watcher == null) {
            watcher = new NodeWatcher(path, fileName);
            watchers.put(node, watcher);
        }
        watcher.loader = loader;
        return zooKeeper.getData(node, watcher, null);
    }

    private class NodeWatcher implements Watcher {
        private String path;
        private String fileName;
        private ILoadFromZK loader;

        NodeWatcher(String path, String fileName) {
            this.path = path;
            this.fileName = fileName;
        }

        public void process(WatchedEvent event) {
            try {
                // a node cleared and put again (ZkCLI clear, then putfile) is read once it is back
                if (event.getType() == Event.EventType.None || event.getType() == Event.EventType.NodeDeleted
                        && zooKeeper.exists(event.getPath(), this) == null) {
                    return;
                }
                // reading again sets the next watch, since a ZooKeeper watch fires once
                byte[] data = zooKeeper.getData(event.getPath(), this, null);
                loader.reload(data, path, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
