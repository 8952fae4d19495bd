/*
 * Gson model shared by several list requests: one reply type serves countries with categories,
 * states, and cities. For any one reply, only the lists that request returns are filled and the
 * others stay null. Each bean pairs an id with a display name, and the ids are held as strings, so
 * a caller can send one back unchanged when asking for the next level.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the lists of user/register/: countries and "deals in" categories (asked with no
 * fields, so both come together), states of a country, cities of a state.
 */
public class StateCityResponse {
    @SerializedName("status")
    private String status;

    /**
     * Filled together with category by the request that sends no fields.
     */
    @SerializedName("country")
    private List<CountryBean> country;

    /**
     * Null whenever the reply has no state key, so check it before iterating.
     */
    @SerializedName("state")
    private List<StateBean> state;

    /**
     * Same rule as state: null unless the reply has a city key.
     */
    @SerializedName("city")
    private List<CityBean> city;

    @SerializedName("category")
    private List<CategoryBean> category;

    public String getStatus() {
        return status;
    }

    public List<CountryBean> getCountry() {
        return country;
    }

    public List<StateBean> getState() {
        return state;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public class CountryBean {
        @SerializedName("country_id")
        private String country_id;

        @SerializedName("name")
        private String name;

        public String getCountry_id() {
            return country_id;
        }

        public String getName() {
            return name;
        }
    }

    public class StateBean {
        @SerializedName("state_id")
        private String state_id;

        @SerializedName("name")
        private String name;

        public String getState_id() {
            return state_id;
        }

        public String getName() {
            return name;
        }
    }

    public class CityBean {
        @SerializedName("city_id")
        private String city_id;

        @SerializedName("name")
        private String name;

        public String getCity_id() {
            return city_id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A "deals in" category.
     */
    public class CategoryBean {
        /**
         * Category uses the keys id and cat_name, unlike the location beans, which use a typed id
         * plus name.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("cat_name")
        private String cat_name;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
