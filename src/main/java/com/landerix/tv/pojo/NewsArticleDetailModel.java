/*
 * Gson maps the detail reply here: a text success flag and News rows under "news", each with id,
 * image, title, date and the full body text in ndetail. The fields have no setters or constructor,
 * only getters.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one news item or article (both endpoints answer with it). The rows arrive under "news".
 */
public class NewsArticleDetailModel {

    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;
    /**
     * Null when "news" is absent; BackendTest expects an unknown id "99" to be answered with
     * success flag "0".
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
        @SerializedName("ndate")
        @Expose
        private String ndate;
        @SerializedName("ndetail")
        @Expose
        private String ndetail;

        public String getNid() {
            return nid;
        }

        public String getNimage() {
            return nimage;
        }

        public String getNtitle() {
            return ntitle;
        }

        public String getNdate() {
            return ndate;
        }

        public String getNdetail() {
            return ndetail;
        }
    }
}
