package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the change_pwd reply. msg sits at the top level; data only carries the
 * old-password error.
 */
public class ChangePasswordResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public class DataBean {
        /**
         * "" when the old password was accepted.
         */
        @SerializedName("old_pass")
        private String old_pass;

        public String getOld_pass() {
            return old_pass;
        }
    }
}
