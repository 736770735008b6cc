/*
 * Gson maps the video-of-the-day list reply here: a text success flag and News rows under "news"
 * holding id, image, title, description, video id and date, all kept as strings and read through
 * getters.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for the list of all videos of the day ("news" key).
 */
public class ListDayOfVideoModel {

    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;

    /**
     * Left null when the reply carries no "news" key, so readers of getNews() must handle null.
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
        @SerializedName("nimage")
        @Expose
        private String nimage;
        @SerializedName("ntitle")
        @Expose
        private String ntitle;
        @SerializedName("ndesc")
        @Expose
        private String ndesc;
        /**
         * Holds the video reference exactly as received; nothing here parses or checks it.
         */
        @SerializedName("nvideo")
        @Expose
        private String nvideo;
        @SerializedName("ndate")
        @Expose
        private String ndate;

        /**
         * Parameter order puts the image before the title, unlike the image model's News; all six
         * are Strings, so a mix-up compiles silently.
         */
        public News(String nid, String nimage, String ntitle, String ndesc, String nvideo, String ndate) {
            this.nid = nid;
            this.nimage = nimage;
            this.ntitle = ntitle;
            this.ndesc = ndesc;
            this.nvideo = nvideo;
            this.ndate = ndate;
        }

        public String getNid() {
            return nid;
        }

        public String getNimage() {
            return nimage;
        }

        public String getNtitle() {
            return ntitle;
        }

        public String getNdesc() {
            return ndesc;
        }

        public String getNvideo() {
            return nvideo;
        }

        public String getNdate() {
            return ndate;
        }
    }
}
