/*
 * Maps the add-product lookup reply for Gson into a status string, up to three levels of the
 * category tree and a brand list. Gson fills the private fields through their @SerializedName
 * keys, so a key missing from a reply leaves that list null rather than empty. A reader must
 * null-check whichever level it did not ask for before iterating it.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for products/add_product/ asked with form fields: one level of the category tree,
 * plus the seller's brands when the top level is asked for.
 */
public class CategoriesResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("category")
    private List<Categories> category;

    @SerializedName("subcategory")
    private List<SubCategory> subcategory;

    @SerializedName("sub_subcategory")
    private List<SubSubCategory> sub_subcategory;

    @SerializedName("brand")
    private List<Brands> brand;

    public String getStatus() {
        return status;
    }

    public List<Categories> getCategory() {
        return category;
    }

    public List<SubCategory> getSubcategory() {
        return subcategory;
    }

    public List<SubSubCategory> getSub_subcategory() {
        return sub_subcategory;
    }

    public List<Brands> getBrand() {
        return brand;
    }

    /**
     * Categories, SubCategory and SubSubCategory read the same two keys, id and cat_name, but stay
     * separate types, so a list of one level cannot be passed where another level's list is
     * expected without converting it.
     */
    public class Categories {
        @SerializedName("id")
        private String id;

        @SerializedName("cat_name")
        private String cat_name;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    public class SubCategory {
        @SerializedName("id")
        private String id;

        @SerializedName("cat_name")
        private String cat_name;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    public class SubSubCategory {
        @SerializedName("id")
        private String id;

        @SerializedName("cat_name")
        private String cat_name;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    /**
     * Only id and brand_name are read here; the brand image and the creator's unique_id carried by
     * the buyer's brand list are not part of this shape.
     */
    public class Brands {
        @SerializedName("id")
        private String id;

        @SerializedName("brand_name")
        private String brand_name;

        public String getId() {
            return id;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
