/*
 * Gson model for a content page reply: a status, a price string and a data object holding a page's
 * id, name and description text.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

public class Terms_Contact_Response {
    /**
     * The "data" object is stored as terms_data and read through getTerms_data.
     */
    @SerializedName("data")
    private Terms_Data terms_data;

    @SerializedName("status")
    private String status;

    /**
     * The price sits at the top level beside status, not inside the page data, and stays an
     * unparsed string.
     */
    @SerializedName("price")
    private String price;

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public Terms_Data getTerms_data() {
        return terms_data;
    }

    public class Terms_Data{
        @SerializedName("page_name")
        private String page_name;

        @SerializedName("page_description")
        private String page_description;

        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }

        public String getPage_name() {
            return page_name;
        }

        public String getPage_description() {
            return page_description;
        }
    }
}
