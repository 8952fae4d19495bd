package com.peltenia.stocklotsdaily.misc;

/**
 * One size row of a product: the size and its ratio in a set.
 */
public class Module {
    private String size;
    private String ratio;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
