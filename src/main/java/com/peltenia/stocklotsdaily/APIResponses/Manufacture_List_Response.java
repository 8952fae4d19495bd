/*
 * Maps one page of the buyer's seller lists for Gson: a status string and, under data, a list
 * title and the sellers, each with firm name, address lines, place names, dealing line and
 * customer care number. Gson fills the private fields through their @SerializedName keys; a
 * missing list leaves getList() null, which a reader must handle apart from an empty list. Places
 * come only as names here, with no ids.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the buyer's manufacturer and wholeseller lists; both share this shape.
 */
public class Manufacture_List_Response {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Manufacture_Data data;

    public String getStatus() {
        return status;
    }

    public Manufacture_Data getData() {
        return data;
    }

    public class Manufacture_Data {
        /**
         * Names the list ("Common Manufacturer", "Favourite Wholeseller", ...). The row menu and
         * the endpoint of its actions are chosen from it.
         */
        @SerializedName("msg")
        private String msg;

        @SerializedName("list")
        private List<Manufacture_getData> list;

        public String getMsg() {
            return msg;
        }

        public List<Manufacture_getData> getList() {
            return list;
        }

        /**
         * One seller. uniq_id is the seller's unique_id.
         */
        public class Manufacture_getData {
            /**
             * The key is uniq_id, not unique_id as in the login and brand replies, so code moving
             * a seller id between these models reads it through getUniq_id().
             */
            @SerializedName("uniq_id")
            private String uniq_id;

            @SerializedName("firm_name")
            private String firm_name;

            @SerializedName("address1")
            private String address1;

            @SerializedName("address2")
            private String address2;

            @SerializedName("address3")
            private String address3;

            @SerializedName("city_name")
            private String city_name;

            @SerializedName("state_name")
            private String state_name;

            @SerializedName("country_name")
            private String country_name;

            /**
             * dealsIn is camel case here, where the login, profile and product seller replies use
             * deal_in.
             */
            @SerializedName("dealsIn")
            private String dealsIn;

            /**
             * customer_care_no keeps the login reply's key, while the product seller reply names
             * this number cc.
             */
            @SerializedName("customer_care_no")
            private String customer_care_no;

            public String getUniq_id() {
                return uniq_id;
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

            public String getCity_name() {
                return city_name;
            }

            public String getState_name() {
                return state_name;
            }

            public String getCountry_name() {
                return country_name;
            }

            public String getDealsIn() {
                return dealsIn;
            }

            public String getCustomer_care_no() {
                return customer_care_no;
            }
        }
    }
}
