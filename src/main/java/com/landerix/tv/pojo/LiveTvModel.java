/*
 * Gson response model for the live TV endpoints: a success flag and a list of video entries, read
 * from the JSON keys isSuccess and news. Each entry is an inner News object whose fields mirror
 * the JSON keys ntitle, nvideo, nvideoid, nvideotype, nvideolanguage and nvideoimage, all kept as
 * raw strings.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveTvModel {

    /**
     * Kept as the raw JSON string, not a boolean, so callers compare text.
     */
    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;
    /**
     * Stays null when the response has no news key, so a caller that iterates needs a null check
     * first.
     */
    @SerializedName("news")
    @Expose
    private List<News> news = null;

    public LiveTvModel() {
    }

    public LiveTvModel(String isSuccess, List<News> news) {
        this.isSuccess = isSuccess;
        this.news = news;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }


    /**
     * Non-static inner class, so building one outside Gson needs an outer instance, as in
     * model.new News(...).
     */
    public class News {

        @SerializedName("ntitle")
        @Expose
        private String ntitle;
        @SerializedName("nvideo")
        @Expose
        private String nvideo;

        @SerializedName("nvideoid")
        @Expose
        private String nvideoid;

        @SerializedName("nvideotype")
        @Expose
        private String nvideotype;

        @SerializedName("nvideolanguage")
        @Expose
        private String nvideolanguage;

        @SerializedName("nvideoimage")
        @Expose
        private String nvideoimage;

        public News() {
        }

        /**
         * Leaves nvideolanguage null; the six-argument form is needed when the language is known.
         */
        public News(String ntitle, String nvideo, String nvideoid, String nvideotype, String nvideoimage) {
            this.ntitle = ntitle;
            this.nvideo = nvideo;
            this.nvideoid = nvideoid;
            this.nvideotype = nvideotype;
            this.nvideoimage = nvideoimage;
        }


        /**
         * Argument order matches the field declaration order, with the language before the image.
         */
        public News(String ntitle, String nvideo, String nvideoid, String nvideotype, String nvideolanguage, String nvideoimage) {
            this.ntitle = ntitle;
            this.nvideo = nvideo;
            this.nvideoid = nvideoid;
            this.nvideotype = nvideotype;
            this.nvideolanguage = nvideolanguage;
            this.nvideoimage = nvideoimage;
        }

        public String getNtitle() {
            return ntitle;
        }

        public void setNtitle(String ntitle) {
            this.ntitle = ntitle;
        }

        public String getNvideo() {
            return nvideo;
        }

        public void setNvideo(String nvideo) {
            this.nvideo = nvideo;
        }

        public String getNvideoid() {
            return nvideoid;
        }

        public void setNvideoid(String nvideoid) {
            this.nvideoid = nvideoid;
        }

        public String getNvideotype() {
            return nvideotype;
        }

        public void setNvideotype(String nvideotype) {
            this.nvideotype = nvideotype;
        }

        public String getNvideolanguage() {
            return nvideolanguage;
        }

        public void setNvideolanguage(String nvideolanguage) {
            this.nvideolanguage = nvideolanguage;
        }

        public String getNvideoimage() {
            return nvideoimage;
        }

        public void setNvideoimage(String nvideoimage) {
            this.nvideoimage = nvideoimage;
        }
    }
}
