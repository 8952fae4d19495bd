/*
 * Gson model for a reply with a "status" string and a "data" object whose only field is the "msg"
 * string, each read through a getter.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * There are no setters, so values come only from Gson parsing, and a key missing from the JSON
 * leaves its field null.
 */
public class AddBrandResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private AddBrandData data;

    public String getStatus() {
        return status;
    }

    public AddBrandData getData() {
        return data;
    }

    public class AddBrandData{
        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
