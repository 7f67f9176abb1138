package com.zendenor.zk;

/**
 * Takes the new data of a watched ZooKeeper node.
 */
public interface ILoadFromZK {

    void reload(byte[] data, String path, String fileName);
}
