package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordModel {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("current_password")
    @Expose
    private String currentPassword;
    @SerializedName("new_password")
    @Expose
    private String newPassword;
    @SerializedName("confirm_password")
    @Expose
    private String confirmPassword;
    @SerializedName("submit")
    @Expose
    private String submit;

    public ChangePasswordModel(String userId, String currentPassword, String newPassword, String confirmPassword, String submit) {
        this.userId = userId;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.submit = submit;
    }
}
