/*
 * Gson maps the scrolling headline reply: a text success flag and a list of News entries under
 * "news" that carry only a title.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Scrolling headlines of the home screen. The list arrives under "news".
 */
public class ScrollModel {

    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;
    /**
     * Null if the reply lacks "news"; getNews() passes that null on unchanged.
     */
    @SerializedName("news")
    @Expose
    private List<News> news = null;

    public ScrollModel() {
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public List<News> getNews() {
        return news;
    }

    public class News {

        @SerializedName("ntitle")
        @Expose
        private String ntitle;

        public News(String ntitle) {
            this.ntitle = ntitle;
        }

        public String getNtitle() {
            return ntitle;
        }
    }
}
