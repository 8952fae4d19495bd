/*
 * Gson model for a stock list reply: a status, a message, a base string for product images and a
 * list of stock items. Each item holds an id, title, design, MRP, wholesale price, image and
 * status, all as strings. Values arrive only through parsing, except an item's status, which a
 * caller may overwrite afterwards.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockListResponse {

    @SerializedName("status")
    private String status;

    /**
     * The JSON key "image_url_for_product" lands in a field named url; each item's image is kept
     * separately in StockListData.
     */
    @SerializedName("image_url_for_product")
    private String url;

    @SerializedName("msg")
    private String msg;

    /**
     * The "data" array maps to stockData, so the getter is getStockData, not getData; a missing
     * key leaves it null.
     */
    @SerializedName("data")
    private List<StockListData> stockData;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public List<StockListData> getStockData() {
        return stockData;
    }

    public class StockListData{
        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("design")
        private String design;

        @SerializedName("mrp")
        private String mrp;

        @SerializedName("wholesale_price")
        private String wholesale_price;

        @SerializedName("image")
        private String image;

        @SerializedName("status")
        private String status;

        /**
         * The only setter in the model, letting a caller change an item's status after parsing
         * without touching the other fields.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMrp() {
            return mrp;
        }

        public String getWholesale_price() {
            return wholesale_price;
        }

        public String getImage() {
            return image;
        }

        public String getStatus() {
            return status;
        }

        public String getDesign() {
            return design;
        }
    }
}
