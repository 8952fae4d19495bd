/*
 * Gson fills this model from the register_begin reply. A caller reads getStatus first and then,
 * depending on it, either data.msg or the per-field messages under data.errors. The getters only
 * return what Gson set, so a key missing from the JSON leaves its field null, and chained calls
 * such as getData().getErrors() need a null check at each step.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for register_begin. status is "success" or "error"; on error data.errors holds one
 * message per field.
 */
public class RegistrationResponse {
    /**
     * The server's outcome word, compared as a string; null if the reply has no status key.
     */
    @SerializedName("status")
    private String status;

    /**
     * Holds either the success message or the validation errors; null when the reply has no data
     * key.
     */
    @SerializedName("data")
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * msg and errors are filled independently from the JSON, so either one can be null.
     */
    public class DataBean {
        @SerializedName("msg")
        private String msg;

        /**
         * Null unless the reply carries an errors object.
         */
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
            /**
             * Each field below pairs one form field's JSON key with its message, so a screen can
             * show the message next to the matching input when it is non-empty.
             */
            @SerializedName("owner_name")
            private String owner_name;

            @SerializedName("firm_name")
            private String firm_name;

            @SerializedName("gstin")
            private String gstin;

            @SerializedName("address1")
            private String address1;

            @SerializedName("country")
            private String country;

            @SerializedName("state")
            private String state;

            @SerializedName("city")
            private String city;

            @SerializedName("pincode")
            private String pincode;

            @SerializedName("deals_in")
            private String deals_in;

            @SerializedName("mobile_no")
            private String mobile_no;

            @SerializedName("email")
            private String email;

            @SerializedName("password")
            private String password;

            @SerializedName("passconf")
            private String passconf;

            @SerializedName("register_me_as")
            private String register_me_as;

            /**
             * None of these getters transform the value; a missing key gives null, not "".
             */
            public String getOwner_name() {
                return owner_name;
            }

            public String getFirm_name() {
                return firm_name;
            }

            public String getGstin() {
                return gstin;
            }

            public String getAddress1() {
                return address1;
            }

            public String getCountry() {
                return country;
            }

            public String getState() {
                return state;
            }

            public String getCity() {
                return city;
            }

            public String getPincode() {
                return pincode;
            }

            public String getDeals_in() {
                return deals_in;
            }

            public String getMobile_no() {
                return mobile_no;
            }

            public String getEmail() {
                return email;
            }

            public String getPassword() {
                return password;
            }

            public String getPassconf() {
                return passconf;
            }

            public String getRegister_me_as() {
                return register_me_as;
            }
        }
    }
}
