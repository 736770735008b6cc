/*
 * Login request body: Gson writes the three values under the server's keys user_email,
 * user_password and submit; the fields have no getters and are set only by the constructor.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginInput {

    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_password")
    @Expose
    private String userPassword;
    @SerializedName("submit")
    @Expose
    private String submit;

    public LoginInput(String userEmail, String userPassword, String submit) {
        this.userEmail = userEmail;
        this.userPassword = userPassword;
        this.submit = submit;
    }
}
