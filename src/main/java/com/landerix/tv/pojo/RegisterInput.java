/*
 * Registration request body: Gson writes the name, email, password, country code, country, mobile
 * number and submit flag under their snake_case keys; values are set once by the constructor and
 * never read back here.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterInput {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_password")
    @Expose
    private String userPassword;
    @SerializedName("user_country_code")
    @Expose
    private String userCountryCode;
    @SerializedName("user_country")
    @Expose
    private String userCountry;
    @SerializedName("user_mobile")
    @Expose
    private String userMobile;
    @SerializedName("submit")
    @Expose
    private String submit;

    /**
     * Seven Strings in a row, so the order matters: BackendTest passes the dialling code such as
     * "+91" before the country name.
     */
    public RegisterInput(String userName, String userEmail, String userPassword, String userCountryCode,
                         String userCountry, String userMobile, String submit) {
        this.userName = userName;
        this.userEmail = userEmail;
        this.userPassword = userPassword;
        this.userCountryCode = userCountryCode;
        this.userCountry = userCountry;
        this.userMobile = userMobile;
        this.submit = submit;
    }
}
