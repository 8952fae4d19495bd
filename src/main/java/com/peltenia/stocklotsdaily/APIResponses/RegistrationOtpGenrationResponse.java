package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the sign-up OTP request. On success data holds the OTP; otherwise error (at the
 * top level, not under data) holds one message per field.
 */
public class RegistrationOtpGenrationResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private DataBean data;

    @SerializedName("error")
    private ErrorBean error;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public ErrorBean getError() {
        return error;
    }

    public class DataBean {
        @SerializedName("otp")
        private int otp;

        @SerializedName("msg")
        private String msg;

        public int getOtp() {
            return otp;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * "" for a field without error.
     */
    public class ErrorBean {
        @SerializedName("mobile_no")
        private String mobile_no;

        @SerializedName("email")
        private String email;

        public String getMobile_no() {
            return mobile_no;
        }

        public String getEmail() {
            return email;
        }
    }
}
