package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the buyer's brand list. Everything the screen reads sits under "data"; there is
 * no status check on this reply.
 */
public class BrandsResponse {
    @SerializedName("data")
    private BrandDataBean data;

    public BrandDataBean getData() {
        return data;
    }

    public class BrandDataBean {
        /**
         * Names the list that was asked for ("Common Brands", "Favourite Brands", "Block Brands");
         * the row menu picks its items from it.
         */
        @SerializedName("msg")
        private String msg;

        /**
         * Base URL ending in "/"; each brand's image name is appended to it directly.
         */
        @SerializedName("image_url_for_brand")
        private String image_url_for_brand;

        /**
         * The rows. Callers remove entries from this list, so Gson's ArrayList is kept as is.
         */
        @SerializedName("brands")
        private List<brands> brandList;

        public String getMsg() {
            return msg;
        }

        public String getImage_url_for_brand() {
            return image_url_for_brand;
        }

        public List<brands> getbrands() {
            return brandList;
        }

        /**
         * One brand row. unique_id is the id of the seller who created the brand.
         */
        public class brands {
            @SerializedName("id")
            private String id;

            @SerializedName("brand_name")
            private String brand_name;

            @SerializedName("image")
            private String image;

            @SerializedName("unique_id")
            private String unique_id;

            public String getId() {
                return id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getImage() {
                return image;
            }

            public String getUnique_id() {
                return unique_id;
            }
        }
    }
}
