/*
 * Request body for the notification login and logout endpoints. Gson writes its six string fields
 * under the snake_case keys user_id, user_name, user_mobile_mac, user_mobile_unique,
 * user_mobile_date and submit. Callers fill it through the full constructor or the setters. With
 * Gson's default settings, any field left null is left out of the JSON.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_mobile_mac")
    @Expose
    private String userMobileMac;
    @SerializedName("user_mobile_unique")
    @Expose
    private String userMobileUnique;
    @SerializedName("user_mobile_date")
    @Expose
    private String userMobileDate;
    /**
     * Sent as a plain key next to the user data; the caller sets its value.
     */
    @SerializedName("submit")
    @Expose
    private String submit;

    /**
     * Lets Gson create instances, and lets callers fill fields one at a time through the setters.
     */
    public NotificationModel() {

    }

    /**
     * Arguments follow the order in which the fields and their JSON keys are declared.
     */
    public NotificationModel(String userId, String userName, String userMobileMac, String userMobileUnique, String userMobileDate, String submit) {
        this.userId = userId;
        this.userName = userName;
        this.userMobileMac = userMobileMac;
        this.userMobileUnique = userMobileUnique;
        this.userMobileDate = userMobileDate;
        this.submit = submit;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobileMac() {
        return userMobileMac;
    }

    public void setUserMobileMac(String userMobileMac) {
        this.userMobileMac = userMobileMac;
    }

    public String getUserMobileUnique() {
        return userMobileUnique;
    }

    public void setUserMobileUnique(String userMobileUnique) {
        this.userMobileUnique = userMobileUnique;
    }

    public String getUserMobileDate() {
        return userMobileDate;
    }

    public void setUserMobileDate(String userMobileDate) {
        this.userMobileDate = userMobileDate;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }
}
