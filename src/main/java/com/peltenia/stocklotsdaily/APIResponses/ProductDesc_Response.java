/*
 * Maps the product detail reply for Gson into four parts: the product with its images and sizes,
 * the seller's card, related product cards and the image base URL that image names are joined to.
 * Gson fills each private field by its @SerializedName key, and a missing key leaves a String or
 * list null, so each part is checked on its own. Every value, prices and quantities included,
 * arrives as a String and needs parsing before any arithmetic. Reading the product goes data, then
 * prod_dtl, then its single entry, then that entry's getters.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for products/product_detail/: the product under data, its seller under user_info,
 * and more products of the same seller under related_products.
 */
public class ProductDesc_Response {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Desc_data data;

    /**
     * user_info describes the seller but holds no seller id; that id is the product's unique_id
     * inside prod_dtl.
     */
    @SerializedName("user_info")
    private SellerInfo user_info;

    /**
     * Related cards carry id, title, wholesale_price and image, the home screen's product card
     * without created_time, so a list layout shared with the home screen must not rely on a
     * posting time here.
     */
    @SerializedName("related_products")
    private List<Related_products> related_products;

    /**
     * Base URL without a trailing "/": callers join it to an image name with "/".
     */
    @SerializedName("image_url_for_product")
    private String image_url_for_product;

    public String getStatus() {
        return status;
    }

    public Desc_data getData() {
        return data;
    }

    public SellerInfo getUser_info() {
        return user_info;
    }

    public List<Related_products> getRelated_products() {
        return related_products;
    }

    /**
     * Worked example: a base B and an image "x.jpg" give B + "/" + "x.jpg"; the home screen's
     * product base already ends in "/", so reusing one join for both replies would double or drop
     * the slash.
     */
    public String getImage_url_for_product() {
        return image_url_for_product;
    }

    public class Desc_data {
        /**
         * Holds one entry, the product.
         */
        @SerializedName("prod_dtl")
        private List<Product_dtl> prod_dtl;

        /**
         * The main image comes first.
         */
        @SerializedName("img_dtl")
        private List<Img_dtl> img_dtl;

        /**
         * Each size entry pairs a size with its ratio, both strings; Gson leaves this list null
         * when the key is absent, so it is iterated only after a null check.
         */
        @SerializedName("size_dtl")
        private List<Size_dtl> size_dtl;

        /**
         * Returns the list itself; the product's fields come from element 0, so an empty list
         * means there is no product to show and get(0) would throw.
         */
        public List<Product_dtl> getProd_dtl() {
            return prod_dtl;
        }

        /**
         * With the main image at index 0, a gallery of only the extra images starts at index 1; an
         * empty list gives no main image at all.
         */
        public List<Img_dtl> getImg_dtl() {
            return img_dtl;
        }

        public List<Size_dtl> getSize_dtl() {
            return size_dtl;
        }

        /**
         * All values are strings. mrp and minimum_order_quantity are "0" when not given;
         * category, subcategory, sub_subcategory and brand are ids (brand "0" is unbranded), the
         * *_name / brandName fields their names. unique_id is the seller's id.
         */
        public class Product_dtl {
            /**
             * Ids and names come in pairs, such as category with category_name; a form that
             * reloads a product selects by the id fields, while labels read the name fields.
             * brandName is camel case, unlike the snake case *_name keys beside it.
             */
            @SerializedName("title")
            private String title;

            @SerializedName("wholesale_price")
            private String wholesale_price;

            @SerializedName("mrp")
            private String mrp;

            @SerializedName("unique_id")
            private String unique_id;

            @SerializedName("design")
            private String design;

            @SerializedName("description")
            private String description;

            @SerializedName("color")
            private String color;

            @SerializedName("tag")
            private String tag;

            @SerializedName("minimum_order_quantity")
            private String minimum_order_quantity;

            @SerializedName("category")
            private String category;

            @SerializedName("category_name")
            private String category_name;

            @SerializedName("subcategory")
            private String subcategory;

            @SerializedName("subcategory_name")
            private String subcategory_name;

            @SerializedName("sub_subcategory")
            private String sub_subcategory;

            @SerializedName("sub_subcategory_name")
            private String sub_subcategory_name;

            @SerializedName("brand")
            private String brand;

            @SerializedName("brandName")
            private String brandName;

            public String getTitle() {
                return title;
            }

            public String getWholesale_price() {
                return wholesale_price;
            }

            public String getMrp() {
                return mrp;
            }

            public String getUnique_id() {
                return unique_id;
            }

            public String getDesign() {
                return design;
            }

            public String getDescription() {
                return description;
            }

            public String getColor() {
                return color;
            }

            public String getTag() {
                return tag;
            }

            public String getMinimum_order_quantity() {
                return minimum_order_quantity;
            }

            public String getCategory() {
                return category;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getSubcategory() {
                return subcategory;
            }

            public String getSubcategory_name() {
                return subcategory_name;
            }

            public String getSub_subcategory() {
                return sub_subcategory;
            }

            public String getSub_subcategory_name() {
                return sub_subcategory_name;
            }

            public String getBrand() {
                return brand;
            }

            public String getBrandName() {
                return brandName;
            }
        }

        public class Img_dtl {
            @SerializedName("image")
            private String image;

            public String getImage() {
                return image;
            }
        }

        public class Size_dtl {
            @SerializedName("size")
            private String size;

            /**
             * ratio is kept as the server's text; this model does no parsing of it.
             */
            @SerializedName("ratio")
            private String ratio;

            public String getSize() {
                return size;
            }

            public String getRatio() {
                return ratio;
            }
        }
    }

    /**
     * The seller of the product. cc is the customer care number, "" when none.
     */
    public class SellerInfo {
        /**
         * The firm name key is firmName here, unlike firm_name in the login, profile and
         * seller-list replies.
         */
        @SerializedName("firmName")
        private String firmName;

        @SerializedName("address1")
        private String address1;

        @SerializedName("address2")
        private String address2;

        @SerializedName("address3")
        private String address3;

        @SerializedName("city_name")
        private String city_name;

        /**
         * SellerInfo has no country name, unlike the seller-list entry, so an address built from
         * it ends at the state and pincode.
         */
        @SerializedName("state_name")
        private String state_name;

        @SerializedName("pincode")
        private String pincode;

        @SerializedName("deal_in")
        private String deal_in;

        @SerializedName("cc")
        private String cc;

        public String getFirmName() {
            return firmName;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddress3() {
            return address3;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getState_name() {
            return state_name;
        }

        public String getPincode() {
            return pincode;
        }

        public String getDeal_in() {
            return deal_in;
        }

        public String getCc() {
            return cc;
        }
    }

    /**
     * A product card for another product of the same seller. Its image name is joined to
     * image_url_for_product with "/", like img_dtl.
     */
    public class Related_products {
        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("wholesale_price")
        private String wholesale_price;

        @SerializedName("image")
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getWholesale_price() {
            return wholesale_price;
        }

        /**
         * The image name is joined to the outer reply's image_url_for_product; this inner class
         * has no base URL of its own.
         */
        public String getImage() {
            return image;
        }
    }
}
