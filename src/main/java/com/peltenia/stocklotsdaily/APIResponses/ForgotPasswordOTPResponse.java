/*
 * Carries the reply to setting a new password with an OTP: a status string and, under data, a
 * message plus error texts for the password and for the OTP.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for user/set_password: the reset by OTP.
 */
public class ForgotPasswordOTPResponse {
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

        @SerializedName("errors")
        private ErrorsBean errors;

        public String getMsg() {
            return msg;
        }

        public ErrorsBean getErrors() {
            return errors;
        }

        /**
         * "" for a field without error.
         */
        public class ErrorsBean {
            @SerializedName("password")
            private String password;

            /**
             * This otp is an error text about the entered code, a String, unlike the int OTP value
             * in the forgot-password reply.
             */
            @SerializedName("otp")
            private String otp;

            public String getPassword() {
                return password;
            }

            public String getOtp() {
                return otp;
            }
        }
    }
}
