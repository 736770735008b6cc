package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackModel {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("submit")
    @Expose
    private String submit;

    public FeedbackModel(String userId, String name, String email, String mobile, String title, String description, String submit) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.title = title;
        this.description = description;
        this.submit = submit;
    }
}
