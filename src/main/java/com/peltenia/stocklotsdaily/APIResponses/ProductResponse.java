/*
 * Gson model for a product listing reply nested several levels deep. The top object holds a status
 * and a data object, which holds a message, an image base string, a list of product wrappers and a
 * list of dealer records. Each wrapper holds a product whose data object carries the item fields,
 * plus a list of size and ratio pairs and a brand name. Fields without @SerializedName are matched
 * on their exact Java names, so renaming one, such as Product_By_brand or sizeCart, stops that key
 * from being read.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductResponse {

    /**
     * No annotation here: the JSON keys must be exactly "status" and "data".
     */
    private String status;
    private products_data data;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public products_data getData() {
        return data;
    }

    public void setData(products_data data) {
        this.data = data;
    }

    /**
     * Every nested class is a non-static inner class, so each instance needs an enclosing
     * instance; building one by hand looks like response.new products_data().
     */
    public class products_data{
        private String msg;
        /**
         * Read by field name from "image_url_for_product"; it sits beside the lists rather than on
         * each item, whose own image string is held in products_items.
         */
        private String image_url_for_product;
        /**
         * The capital P is part of the expected key: Gson fills this field only from
         * "Product_By_brand", and the setter's parameter name has no effect on parsing.
         */
        private List<product_container> Product_By_brand;
        /**
         * The annotation names the same key as the field, so the mapping is identical to the
         * default; each record parses into Dealer_Info_By_Brand.
         */
        @SerializedName("dealer_info")
        private List<Dealer_Info_By_Brand> dealer_info;

        public List<Dealer_Info_By_Brand> getDealer_info() {
            return dealer_info;
        }

        public String getImage_url_for_product() {
            return image_url_for_product;
        }

        public void setImage_url_for_product(String image_url_for_product) {
            this.image_url_for_product = image_url_for_product;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<product_container> getProduct_By_brand() {
            return Product_By_brand;
        }

        public void setProduct_By_brand(List<product_container> product_By_brand) {
            Product_By_brand = product_By_brand;
        }
        /**
         * One element of Product_By_brand; the item fields sit two levels further down, reached as
         * getProduct().getData().
         */
        public class product_container{
             private container_product product;

            public container_product getProduct() {
                return product;
            }

            public void setProduct(container_product product) {
                this.product = product;
            }

            public class container_product{
                /**
                 * Item fields come from "data" inside "product", sizes from "sizeCart" and the
                 * brand from "brand_name", all matched by field name.
                 */
                private products_items data;
                private List<Product_Size> sizeCart;
                private String brand_name;

                public String getBrand_name() {
                    return brand_name;
                }

                public void setBrand_name(String brand_name) {
                    this.brand_name = brand_name;
                }

                public List<Product_Size> getSizeCart() {
                    return sizeCart;
                }

                public void setSizeCart(List<Product_Size> sizeCart) {
                    this.sizeCart = sizeCart;
                }

                public products_items getData() {
                    return data;
                }

                public void setData(products_items data) {
                    this.data = data;
                }

                /**
                 * Prices are kept as strings, so any arithmetic or comparison needs parsing by the
                 * caller, and a missing key leaves the field null.
                 */
                public class products_items{
                    private String id;
                    private String mrp;
                    private String title;
                    private String wholesale_price;
                    private String image;
                    @SerializedName("status")
                    private String status;
                    /**
                     * Filled from "created_at" and returned by getTime as an unparsed string; like
                     * status and design it has no setter.
                     */
                    @SerializedName("created_at")
                    private String time;
                    @SerializedName("design")
                    private String design;

                    public String getTime() {
                        return time;
                    }

                    public String getDesign() {
                        return design;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getMrp() {
                        return mrp;
                    }

                    public void setMrp(String mrp) {
                        this.mrp = mrp;
                    }

                    public String getWholesale_price() {
                        return wholesale_price;
                    }

                    public void setWholesale_price(String wholesale_price) {
                        this.wholesale_price = wholesale_price;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }
                }
                /**
                 * One entry of sizeCart; size and ratio are both strings exactly as sent.
                 */
                public class Product_Size{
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
            }
        }
        /**
         * Each field takes a differently named JSON key, for example "cityname" into firm_city and
         * "mobile_no" into firm_mobile.
         */
        public class Dealer_Info_By_Brand{

            @SerializedName("cityname")
            private String firm_city;

            @SerializedName("address")
            private String firm_address;

            @SerializedName("statename")
            private String firm_state;

            @SerializedName("firm_name")
            private String firm_name;

            @SerializedName("mobile_no")
            private String firm_mobile;

            public String getFirm_name() {
                return firm_name;
            }

            public String getFirm_address() {
                return firm_address;
            }

            public String getFirm_city() {
                return firm_city;
            }

            public String getFirm_state() {
                return firm_state;
            }

            public String getFirm_mobile() {
                return firm_mobile;
            }
        }
    }
}
