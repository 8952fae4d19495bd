package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the favourite / block / unfavourite replies of brands, manufacturers and
 * wholesellers.
 */
public class MakeBrand_fav_block_Response {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public class DataBean {
        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
