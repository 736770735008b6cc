package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to register, login and forgot password. isSuccess is a String; "data" holds the user on
 * login and may be absent otherwise.
 */
public class LoginRegisterOutput {

    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is absent, as on register and forgot password; check it before reading
     * get(0).
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }


    /**
     * No constructor: rows come only from Gson, which fills the fields by reflection.
     */
    public class Datum {

        /**
         * The id arrives as text; callers parse it with Integer.parseInt.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_name")
        @Expose
        private String userName;
        /**
         * The key "user_email" decides the mapping. Renaming the field or getter does not change
         * what is read.
         */
        @SerializedName("user_email")
        @Expose
        private String userEmai;
        @SerializedName("user_mobile")
        @Expose
        private String userMobile;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserEmai() {
            return userEmai;
        }

        public String getUserMobile() {
            return userMobile;
        }
    }
}
