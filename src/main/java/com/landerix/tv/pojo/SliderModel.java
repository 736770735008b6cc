/*
 * Gson response model for the live TV and church slider endpoints: a success flag plus a list of
 * slide entries read from the JSON key news. Each entry is an inner News with nine string fields
 * that mirror keys such as ntitle, nvideoimage, nid, ntype and nvideo. Three constructors fill the
 * first five, seven or all nine fields in declaration order, and leave the rest null.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderModel {

    /**
     * Kept as the raw JSON string, not a boolean.
     */
    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;

    /**
     * Null when the key is absent. This model reads the list from news, whereas SliderModelNew
     * reads the same kind of list from data.
     */
    @SerializedName("news")
    @Expose
    private List<News> news = null;

    public SliderModel() {
    }

    public SliderModel(String isSuccess, List<News> news) {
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
     * Non-static inner class, so code outside Gson creates it through an outer instance with
     * model.new News(...).
     */
    public class News {

        @SerializedName("ntitle")
        @Expose
        private String ntitle;
        @SerializedName("nvideolanguage")
        @Expose
        private String nvideolanguage;
        /**
         * Kept as text exactly as received; nothing here parses it into a time.
         */
        @SerializedName("nvideotime")
        @Expose
        private String nvideotime;
        @SerializedName("nvideoimage")
        @Expose
        private String nvideoimage;
        @SerializedName("nid")
        @Expose
        private String nid;
        @SerializedName("ntype")
        @Expose
        private String ntype;
        @SerializedName("nvideo")
        @Expose
        private String nvideo;
        @SerializedName("ndesc")
        @Expose
        private String ndesc;
        /**
         * Stored as the raw string from the response, with no date parsing.
         */
        @SerializedName("ndate")
        @Expose
        private String ndate;

        public News() {
        }

        /**
         * Leaves ntype, nvideo, ndesc and ndate null.
         */
        public News(String ntitle, String nvideolanguage, String nvideotime, String nvideoimage, String nid) {
            this.ntitle = ntitle;
            this.nvideolanguage = nvideolanguage;
            this.nvideotime = nvideotime;
            this.nvideoimage = nvideoimage;
            this.nid = nid;
        }

        /**
         * Adds ntype and nvideo to the five-field form and leaves ndesc and ndate null.
         */
        public News(String ntitle, String nvideolanguage, String nvideotime, String nvideoimage, String nid, String ntype, String nvideo) {
            this.ntitle = ntitle;
            this.nvideolanguage = nvideolanguage;
            this.nvideotime = nvideotime;
            this.nvideoimage = nvideoimage;
            this.nid = nid;
            this.ntype = ntype;
            this.nvideo = nvideo;
        }

        /**
         * Sets every field, in the same order as the declarations.
         */
        public News(String ntitle, String nvideolanguage, String nvideotime, String nvideoimage, String nid, String ntype, String nvideo, String ndesc, String ndate) {
            this.ntitle = ntitle;
            this.nvideolanguage = nvideolanguage;
            this.nvideotime = nvideotime;
            this.nvideoimage = nvideoimage;
            this.nid = nid;
            this.ntype = ntype;
            this.nvideo = nvideo;
            this.ndesc = ndesc;
            this.ndate = ndate;
        }

        public String getNtitle() {
            return ntitle;
        }

        public void setNtitle(String ntitle) {
            this.ntitle = ntitle;
        }

        public String getNvideolanguage() {
            return nvideolanguage;
        }

        public void setNvideolanguage(String nvideolanguage) {
            this.nvideolanguage = nvideolanguage;
        }

        public String getNvideotime() {
            return nvideotime;
        }

        public void setNvideotime(String nvideotime) {
            this.nvideotime = nvideotime;
        }

        public String getNvideoimage() {
            return nvideoimage;
        }

        public void setNvideoimage(String nvideoimage) {
            this.nvideoimage = nvideoimage;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getNtype() {
            return ntype;
        }

        public void setNtype(String ntype) {
            this.ntype = ntype;
        }

        public String getNvideo() {
            return nvideo;
        }

        public void setNvideo(String nvideo) {
            this.nvideo = nvideo;
        }

        public String getNdesc() {
            return ndesc;
        }

        public void setNdesc(String ndesc) {
            this.ndesc = ndesc;
        }

        public String getNdate() {
            return ndate;
        }

        public void setNdate(String ndate) {
            this.ndate = ndate;
        }
    }
}
