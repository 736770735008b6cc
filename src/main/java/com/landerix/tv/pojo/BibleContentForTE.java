package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BibleContentForTE {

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

        @SerializedName("chapter_id")
        @Expose
        private String chapterId;
        @SerializedName("chapter_details")
        @Expose
        private String chapterDetails;

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterDetails() {
            return chapterDetails;
        }
    }
}
