package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response shared by the news, video and blog category lists. The list arrives under "data".
 */
public class CommonVideoNewsBlog {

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

        @SerializedName("cid")
        @Expose
        private String cid;
        @SerializedName("cname")
        @Expose
        private String cname;
        @SerializedName("cimage")
        @Expose
        private String cimage;

        public Datum(String cid, String cname, String cimage) {
            this.cid = cid;
            this.cname = cname;
            this.cimage = cimage;
        }

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getCimage() {
            return cimage;
        }
    }
}
