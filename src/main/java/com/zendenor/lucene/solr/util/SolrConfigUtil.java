/*
 * Loads solr.properties from the classpath on first request and caches it in a static field shared
 * by every instance; also exposes a static ZKClientUtil built from zk_solr.properties.
 */
package com.zendenor.lucene.solr.util;

import com.zendenor.zk.ZKClientUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SolrConfigUtil {

    private static Properties p = null;

    public Properties getSolrProperties(){

        if(p==null){
            Properties loaded = new Properties();
            try (InputStream is = this.getClass().getClassLoader().getResourceAsStream("solr.properties")) {
                loaded.load(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The cache is set only after a successful load, so an IOException returns null and
            // leaves it empty for a later call to retry.
            p = loaded;
        }
        return p;
    }


    public static ZKClientUtil zkClientUtil = new ZKClientUtil("zk_solr.properties");
}
