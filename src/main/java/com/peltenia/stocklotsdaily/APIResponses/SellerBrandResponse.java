/*
 * Gson model for a seller brand list reply: status, message, a base string for brand images and a
 * list of brands, each with an id, a unique id, a name and an image string.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerBrandResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    /**
     * The JSON key "image_url_for_brand" is stored in a field named url; each brand's own image
     * string is a separate value in SellerBrandData.
     */
    @SerializedName("image_url_for_brand")
    private String url;

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Filled from the "get_brand" array; when the key is missing the list stays null, so callers
     * iterating it must check first.
     */
    @SerializedName("get_brand")
    private List<SellerBrandData> get_brand;
    public List<SellerBrandData> getGet_brand() {
        return get_brand;
    }

    public class SellerBrandData{
        @SerializedName("id")
        private String id;

        @SerializedName("unique_id")
        private String unique_id;

        @SerializedName("brand_name")
        private String brand_name;

        @SerializedName("image")
        private String image;

        public String getUnique_id() {
            return unique_id;
        }

        public String getId() {
            return id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getImage() {
            return image;
        }
    }
}
