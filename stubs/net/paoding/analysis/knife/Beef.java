/*
 * Stand-in for paoding-analysis, which no registry serves: only the members this project calls.
 */
package net.paoding.analysis.knife;

/**
 * A view of count chars of value from offset; charAt lower-cases letters, toString keeps them.
 */
public class Beef implements CharSequence {
    private final char[] value;
    private final int offset;
    private final int count;

    public Beef(char[] value, int offset, int count) {
        this.value = value;
        this.offset = offset;
        this.count = count;
    }

    public char[] getValue() {
        return value;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public int length() {
        return count;
    }

    public char charAt(int index) {
        return Character.toLowerCase(value[offset + index]);
    }

    public CharSequence subSequence(int start, int end) {
        return new Beef(value, offset + start, end - start);
    }

    public String toString() {
        return new String(value, offset, count);
    }
}
