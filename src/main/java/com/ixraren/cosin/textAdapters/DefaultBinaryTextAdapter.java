/*
 * Supplies a random '1' or '0' character on each call, ignoring position, so repeated calls for
 * the same position can differ.
 */
package com.ixraren.cosin.textAdapters;

import com.ixraren.cosin.Cosin;

import java.util.Date;
import java.util.Random;

public class DefaultBinaryTextAdapter implements Cosin.TextAdapter {
    private static final char ONE = '1';
    private static final char ZERO = '0';

    private Random random;

    public DefaultBinaryTextAdapter() {
        // The generator is seeded with the current time in milliseconds, so instances built in the
        // same millisecond produce the same sequence.
        random = new Random(new Date().getTime());
    }

    @Override
    public char getString(int position) {
        if (random.nextBoolean())
            return ONE;
        return ZERO;
    }
}
