/*
 * Gson maps the image-of-the-day list reply here: a text success flag and a list of News rows
 * under "news", each holding id, title, description, image and date as plain strings.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for the list of all images of the day ("news" key).
 */
public class ListDayOfTheImage {

    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;

    /**
     * Null when the reply lacks "news", so getNews() needs a null check before use.
     */
    @SerializedName("news")
    @Expose
    private List<News> news = null;

    public String getIsSuccess() {
        return isSuccess;
    }

    public List<News> getNews() {
        return news;
    }

    public class News {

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

        /**
         * Arguments follow the field order; since every one is a String, a swapped pair still
         * compiles, so positional calls need care.
         */
        public News(String nid, String ntitle, String ndesc, String nimage, String ndate) {
            this.nid = nid;
            this.ntitle = ntitle;
            this.ndesc = ndesc;
            this.nimage = nimage;
            this.ndate = ndate;
        }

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
