package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Image of the day response for the home screen. The list arrives under "data".
 */
public class LatestDayOfImageModel {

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

        @SerializedName("nid")
        @Expose
        private String nid;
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

        public String getNid() {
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
