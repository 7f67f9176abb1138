/*
 * Names one object property to index; IndexManager reads it through getName and looks up a
 * declared field with that name in lowercase.
 */
package com.zendenor.lucene.solr;

import org.apache.lucene.document.DateTools;

public class IndexField {

    private String fieldname;

    /**
     * 日期索引 只能为{@link DateTools.Resolution}
     */
    private Object extendtype;

    /**
     * @param fieldname
     */
    private IndexField(String fieldname, DateTools.Resolution resolution) {
        super();
        this.fieldname = fieldname;
        this.extendtype = resolution;

    }

    public static IndexField createIndexField(String fieldname) {
        // The constructor is private and only called here, so extendtype is always null.
        return new IndexField(fieldname, null);
    }

    public String getName() {
        return this.fieldname;
    }

}
