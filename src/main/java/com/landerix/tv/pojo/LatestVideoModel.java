/*
 * Gson fills this holder from the latest-videos reply: two status strings and a list of Datum
 * rows, each with id, title, description, image, video id, date and type. Nothing here checks or
 * converts values; callers read them through the getters.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home latest videos response. The list arrives under "data"; nvideo holds the YouTube video id.
 */
public class LatestVideoModel {

    /**
     * A text flag rather than a boolean; the tests compare such flags with "1" for success and "0"
     * for refusal.
     */
    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no "data" key, so getData() can return null and callers need a
     * check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public LatestVideoModel() {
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

        /**
         * Integer here, whereas the other list models keep nid as a String; BackendTest compares
         * it with Integer.valueOf(4).
         */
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
        @SerializedName("nvideo")
        @Expose
        private String nvideo;
        @SerializedName("ndate")
        @Expose
        private String ndate;
        @SerializedName("ntype")
        @Expose
        private String ntype;

        public Datum(Integer nid, String ntitle, String ndesc, String nimage, String nvideo, String ndate, String ntype) {
            this.nid = nid;
            this.ntitle = ntitle;
            this.ndesc = ndesc;
            this.nimage = nimage;
            this.nvideo = nvideo;
            this.ndate = ndate;
            this.ntype = ntype;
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

        public String getNvideo() {
            return nvideo;
        }

        public String getNdate() {
            return ndate;
        }

        public String getNtype() {
            return ntype;
        }
    }
}
