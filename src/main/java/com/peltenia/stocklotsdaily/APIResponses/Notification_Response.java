/*
 * Gson model for a notification list reply: a success flag, a message and a list of entries, each
 * with a creation time, title and description, all kept as strings.
 */
package com.peltenia.stocklotsdaily.APIResponses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification_Response {

    /**
     * The JSON key "success" fills the field called status, so getStatus returns that key's value.
     */
    @SerializedName("success")
    private String status;

    @SerializedName("msg")
    private String message;

    /**
     * Entries come from the "result" array; if that key is absent Gson leaves the list null rather
     * than empty.
     */
    @SerializedName("result")
    private List<Notification_DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Notification_DataBean> getData() {
        return data;
    }

    public class Notification_DataBean {

        /**
         * The "created_at" value is stored unparsed, exactly as the server sends it.
         */
        @SerializedName("created_at")
        private String create_date;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        public String getCreate_date() {
            return create_date;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
