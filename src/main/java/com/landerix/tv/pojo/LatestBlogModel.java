package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home latest blog (article) response. The list arrives under "data".
 */
public class LatestBlogModel {

    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public LatestBlogModel() {
    }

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

        @SerializedName("nid")
        @Expose
        private Integer nid;
        @SerializedName("ntitle")
        @Expose
        private String ntitle;
        @SerializedName("ndesc")
        @Expose
        private String ndesc;
        @SerializedName("nimage")
        @Expose
        private String nimage;
        @SerializedName("ndate")
        @Expose
        private String ndate;

        public Datum(Integer nid, String ntitle, String ndesc, String nimage, String ndate) {
            this.nid = nid;
            this.ntitle = ntitle;
            this.ndesc = ndesc;
            this.nimage = nimage;
            this.ndate = ndate;
        }

        public Integer getNid() {
            return nid;
        }

        public String getNtitle() {
            return ntitle;
        }

        public String getNdesc() {
            return ndesc;
        }

        public String getNimage() {
            return nimage;
        }

        public String getNdate() {
            return ndate;
        }
    }
}
