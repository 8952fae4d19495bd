/*
 * Maps the login reply for Gson: a status string and a data object that holds either the signed-in
 * account, with its profile image base URL and user type name, or per-field errors and a message.
 * Gson sets each private field from its @SerializedName key and leaves a String or object null
 * when the key is missing, so every nested getter needs its parent checked first. All values
 * arrive as strings, ids and phone numbers included.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for user/login/. On success data holds the account; otherwise errors (per field) or
 * msg.
 */
public class LoginResponse {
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
        @SerializedName("user_data")
        private UserDataBean user_data;

        /**
         * Base URL ending in "/"; the owner_image name is appended to it directly.
         */
        @SerializedName("image_url_for_profile")
        private String image_url_for_profile;

        @SerializedName("user_type_name")
        private String user_type_name;

        @SerializedName("errors")
        private ErrorsBean errors;

        /**
         * msg and errors are the two failure paths; a reader that finds user_data null should
         * check both, since a reply may fill either one.
         */
        @SerializedName("msg")
        private String msg;

        public UserDataBean getUser_data() {
            return user_data;
        }

        public String getImage_url_for_profile() {
            return image_url_for_profile;
        }

        public String getUser_type_name() {
            return user_type_name;
        }

        public ErrorsBean getErrors() {
            return errors;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * country, state and city are ids; the *_name fields are their names. user_type is "1"
         * retailer, "2" wholesaler, "3" manufacturer.
         */
        public class UserDataBean {
            @SerializedName("owner_name")
            private String owner_name;

            @SerializedName("firm_name")
            private String firm_name;

            @SerializedName("address1")
            private String address1;

            @SerializedName("address2")
            private String address2;

            @SerializedName("address3")
            private String address3;

            /**
             * The customer care number comes under customer_care_no here, while the product seller
             * reply sends it as cc.
             */
            @SerializedName("customer_care_no")
            private String customer_care_no;

            @SerializedName("owner_image")
            private String owner_image;

            @SerializedName("country")
            private String country;

            @SerializedName("state")
            private String state;

            @SerializedName("city")
            private String city;

            @SerializedName("country_name")
            private String country_name;

            @SerializedName("state_name")
            private String state_name;

            @SerializedName("city_name")
            private String city_name;

            @SerializedName("pincode")
            private String pincode;

            @SerializedName("deal_in")
            private String deal_in;

            @SerializedName("mobile_no")
            private String mobile_no;

            @SerializedName("email_id")
            private String email_id;

            /**
             * This status is the account's own value inside user_data and is separate from the
             * reply's top-level status; reading one in place of the other mixes up the login
             * result and the account record.
             */
            @SerializedName("status")
            private String status;

            @SerializedName("gstin")
            private String gstin;

            /**
             * unique_id is the account's id; a brand's unique_id, a seller list entry's uniq_id
             * and a product's unique_id carry the seller's id of this kind.
             */
            @SerializedName("unique_id")
            private String unique_id;

            /**
             * user_type is a string code, so comparing it needs "1", "2" or "3" as strings, not
             * ints; any other text matches none of the three.
             */
            @SerializedName("user_type")
            private String user_type;

            public String getOwner_name() {
                return owner_name;
            }

            public String getFirm_name() {
                return firm_name;
            }

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAddress3() {
                return address3;
            }

            public String getCustomer_care_no() {
                return customer_care_no;
            }

            public String getOwner_image() {
                return owner_image;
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

            public String getCountry_name() {
                return country_name;
            }

            public String getState_name() {
                return state_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getPincode() {
                return pincode;
            }

            public String getDeal_in() {
                return deal_in;
            }

            public String getMobile_no() {
                return mobile_no;
            }

            public String getEmail_id() {
                return email_id;
            }

            public String getStatus() {
                return status;
            }

            public String getGstin() {
                return gstin;
            }

            public String getUnique_id() {
                return unique_id;
            }

            public String getUser_type() {
                return user_type;
            }
        }

        /**
         * "" for a field without error.
         */
        public class ErrorsBean {
            /**
             * The mobile error key is mobile_number, which differs from the mobile_no key of the
             * account data, so an error cannot be matched to its field by key name.
             */
            @SerializedName("mobile_number")
            private String mobile_number;

            @SerializedName("password")
            private String password;

            public String getMobile_number() {
                return mobile_number;
            }

            public String getPassword() {
                return password;
            }
        }
    }
}
