package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BibleMainCategoryForTE {

    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;
    @SerializedName("message")
    @Expose
    private String message;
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

    public class Datum {

        @SerializedName("category_id")
        @Expose
        private String categoryId;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("category_unit")
        @Expose
        private String categoryUnit;
        @SerializedName("category_status")
        @Expose
        private String categoryStatus;

        public Datum(String categoryId, String categoryName, String categoryUnit, String categoryStatus) {
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.categoryUnit = categoryUnit;
            this.categoryStatus = categoryStatus;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryUnit() {
            return categoryUnit;
        }

        public String getCategoryStatus() {
            return categoryStatus;
        }
    }
}
