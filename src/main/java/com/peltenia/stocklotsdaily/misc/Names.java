/*
 * Holds a single public, mutable name string; ConstVariables uses it for each list entry.
 */
package com.peltenia.stocklotsdaily.misc;

public class Names {
    public String name;

    public Names(String name) {
        this.name=name;
    }
}
