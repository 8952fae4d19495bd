/*
 * Supplies fixed sample lists of products, categories, sub-categories and brands as shared static
 * lists of Names. Each getter fills its list on first use and then returns the same list object on
 * every call, so changes a caller makes to it are seen by every later caller.
 */
package com.peltenia.stocklotsdaily.misc;

import java.util.ArrayList;
import java.util.List;

public class ConstVariables {
    /**
     * Each list is static and starts empty; its getter adds the sample entries only when it finds
     * the list empty.
     */
    private static List<Names> lstProduct = new ArrayList<>();
    private static List<Names> lstCategory = new ArrayList<>();
    private static List<Names> lstSubCategory = new ArrayList<>();
    private static List<Names> lstBrand = new ArrayList<>();

    /**
     * The first call adds six entries and later calls add none. If a caller empties the returned
     * list, the next call adds the six entries again.
     */
    public static List<Names> getProductList(){
        if(lstProduct.size()==0){
            lstProduct.add(new Names("Peduct #1"));
            lstProduct.add(new Names("Pfoduct #2"));
            lstProduct.add(new Names("Pgoduct #3"));

            lstProduct.add(new Names("APeduct #1"));
            lstProduct.add(new Names("BDoduct #2"));
            lstProduct.add(new Names("Ipoduct #3"));
        }
       return lstProduct;
    }

    /**
     * Holds three entries, two of which have the identical text "ab Category #2", so code matching
     * by name finds two hits.
     */
    public static List<Names> getCategoryList(){
        if(lstCategory.size()==0){
            lstCategory.add(new Names("Category #1"));
            lstCategory.add(new Names("ab Category #2"));
            lstCategory.add(new Names("ab Category #2"));
        }
        return lstCategory;
    }
    public static List<Names> getSubCategoryList(){
        if(lstSubCategory.size()==0){
            lstSubCategory.add(new Names("new Sub Category #1"));
            lstSubCategory.add(new Names("po Sub Category #2"));
            lstSubCategory.add(new Names("Lq Sub Category  #3"));
        }
        return lstSubCategory;
    }
    /**
     * As with categories, "M Brand #2" appears twice, so the list has three entries but only two
     * distinct names.
     */
    public static List<Names> getBrandList(){
        if(lstBrand.size()==0){
            lstBrand.add(new Names("P Brand #1"));
            lstBrand.add(new Names("M Brand #2"));
            lstBrand.add(new Names("M Brand #2"));
        }
        return lstBrand;
    }
}
