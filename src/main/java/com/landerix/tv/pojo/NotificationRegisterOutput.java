package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the device registration at login and its removal at logout. isSuccess is a String.
 */
public class NotificationRegisterOutput {

    /**
     * Gson reads a JSON number into a String field too, so 1 and "1" both arrive as "1".
     */
    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;
    @SerializedName("message")
    @Expose
    private String message;

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }
}
