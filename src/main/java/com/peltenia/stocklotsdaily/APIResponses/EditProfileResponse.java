/*
 * Carries the reply to a profile update: a status string and, under data, a message, the profile
 * image base URL, the saved profile and a set of per-field errors. Gson fills every field from the
 * key in its @SerializedName, and a missing key leaves a String or object null, so a failed update
 * may have no user_data and a successful one may have no errors. Unlike the change-password reply,
 * msg sits inside data here. All values, ids and the pincode included, are strings.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the profile update reply: the saved profile on success, per-field errors
 * otherwise.
 */
public class EditProfileResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private DataBean data;

    /**
     * status is a plain string, and nothing in this model turns it into a flag, so success is
     * judged by comparing its text.
     */
    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any getter of this class needs a non-null data first, because Gson leaves data null when the
     * reply has no data object.
     */
    public class DataBean {
        @SerializedName("msg")
        private String msg;

        /**
         * Base URL ending in "/"; the stored owner_image name is appended to it directly.
         */
        @SerializedName("image_url_for_profile")
        private String image_url_for_profile;

        @SerializedName("user_data")
        private UserDataBean user_data;

        /**
         * When errors is present, each field holds an empty string rather than null if that input
         * passed, so checking for a message means testing the text's length and not only null.
         */
        @SerializedName("errors")
        private ErrorsBean errors;

        public String getMsg() {
            return msg;
        }

        public String getImage_url_for_profile() {
            return image_url_for_profile;
        }

        public UserDataBean getUser_data() {
            return user_data;
        }

        public ErrorsBean getErrors() {
            return errors;
        }

        /**
         * state and city are ids; state_name and city_name are their names.
         */
        public class UserDataBean {
            /**
             * Holds fewer keys than the login account's user data: there is no owner_name,
             * address2, address3, country or gstin here, and the customer care key is cc rather
             * than customer_care_no.
             */
            @SerializedName("firm_name")
            private String firm_name;

            @SerializedName("address1")
            private String address1;

            @SerializedName("owner_image")
            private String owner_image;

            @SerializedName("state_name")
            private String state_name;

            @SerializedName("city_name")
            private String city_name;

            @SerializedName("state")
            private String state;

            @SerializedName("city")
            private String city;

            @SerializedName("pincode")
            private String pincode;

            @SerializedName("deal_in")
            private String deal_in;

            @SerializedName("mobile_no")
            private String mobile_no;

            @SerializedName("email_id")
            private String email_id;

            @SerializedName("cc")
            private String cc;

            public String getFirm_name() {
                return firm_name;
            }

            public String getAddress1() {
                return address1;
            }

            public String getOwner_image() {
                return owner_image;
            }

            public String getState_name() {
                return state_name;
            }

            public String getCity_name() {
                return city_name;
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

            public String getDeal_in() {
                return deal_in;
            }

            public String getMobile_no() {
                return mobile_no;
            }

            public String getEmail_id() {
                return email_id;
            }

            public String getCc() {
                return cc;
            }
        }

        /**
         * One message per field, "" for a field without error.
         */
        public class ErrorsBean {
            /**
             * The error keys do not all match the user_data keys: the dealing field is deals_in
             * here but deal_in there, and mobile and email here are mobile_no and email_id there.
             * gstin and country have error entries with no matching user_data value.
             */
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

            @SerializedName("mobile")
            private String mobile;

            @SerializedName("cc")
            private String cc;

            @SerializedName("email")
            private String email;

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

            public String getMobile() {
                return mobile;
            }

            public String getCc() {
                return cc;
            }

            public String getEmail() {
                return email;
            }
        }
    }
}
