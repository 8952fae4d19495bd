package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for user/forgot_password. The status is "OTP Generated" when an OTP was made.
 */
public class ForgotPasswordResponse {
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

        /**
         * An int, because it travels to the next screen as an int extra.
         */
        @SerializedName("otp")
        private int otp;

        public String getMsg() {
            return msg;
        }

        public int getOtp() {
            return otp;
        }
    }
}
