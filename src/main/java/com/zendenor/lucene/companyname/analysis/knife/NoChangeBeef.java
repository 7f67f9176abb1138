/*
 * A Beef that reads characters straight from the backing array, relative to its offset.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import net.paoding.analysis.knife.Beef;

public class NoChangeBeef extends Beef {
    public NoChangeBeef(char[] value, int offset, int count) {
        super(value, offset, count);
    }

    // returns the character unchanged, without lower-casing
    @Override
    public char charAt(int index) {
        // Out-of-range indexes return Character.MAX_VALUE instead of throwing.
        if (index < 0 || index >= this.getCount()) {
            return Character.MAX_VALUE;
        }
        return this.getValue()[this.getOffset() + index];
    }
    public static void main(String[] args) {
    }
}
