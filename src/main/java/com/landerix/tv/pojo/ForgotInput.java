package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotInput {

    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("submit")
    @Expose
    private String submit;

    public ForgotInput(String userEmail, String submit) {
        this.userEmail = userEmail;
        this.submit = submit;
    }
}
