package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a reply with a "status" string and a "data" object holding a single "msg" string.
 */
public class AddProductResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private AddProductdata data;

    public String getStatus() {
        return status;
    }

    public AddProductdata getData() {
        return data;
    }

    public class AddProductdata{
        @SerializedName("msg")
        private String msg;

        /**
         * The getter name differs from the field: getMessage returns the value parsed from the
         * "msg" key.
         */
        public String getMessage() {
            return msg;
        }
    }
}
