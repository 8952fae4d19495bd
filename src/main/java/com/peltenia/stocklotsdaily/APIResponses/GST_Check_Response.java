package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for user/checkGSTIN. error is "true" when the GSTIN cannot be used for a new account.
 */
public class GST_Check_Response {
    @SerializedName("error")
    private String error;

    @SerializedName("msg")
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
