/*
 * A field name and value pair that SearchManager joins into field:value query text.
 */
package com.zendenor.lucene.solr;

public class Term {

    private String field;

    private Object value;

    public Term() {

    }

    public String getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

    public Term(String field, Object value) {
        this.field = field;
        this.value = value;
    }

    /**
     * Accepts only a String value, though the constructor and factory take any Object.
     */
    public void set(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public static Term getInstance(String field, Object value) {
        return new Term(field, value);
    }

    @Override
    public String toString() {
        return "{field:" + field + ",value:" + value + "}";
    }
}
