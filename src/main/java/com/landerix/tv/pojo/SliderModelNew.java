/*
 * Gson response model for the home slider endpoint: a success flag and a list of entries read from
 * the JSON key data rather than news. The entries expose the same getter names as
 * SliderModel.News, but the image comes from the key nimage into the field nvideoimage. The two
 * models therefore cannot be swapped without checking their keys. All values are kept as strings.
 */
package com.landerix.tv.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderModelNew {

    @SerializedName("isSuccess")
    @Expose
    private String isSuccess;

    /**
     * The JSON key data fills a field named news. Renaming the field does not affect parsing, but
     * changing the key does.
     */
    @SerializedName("data")
    @Expose
    private List<News> news = null;

    public SliderModelNew() {
    }

    public SliderModelNew(String isSuccess, List<News> news) {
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

    public class News {

        @SerializedName("nid")
        @Expose
        private String nid;

        /**
         * Read from the key nimage, even though the field and getter are named nvideoimage.
         */
        @SerializedName("nimage")
        @Expose
        private String nvideoimage;

        @SerializedName("ntitle")
        @Expose
        private String ntitle;

        @SerializedName("ndesc")
        @Expose
        private String ndesc;

        @SerializedName("ndate")
        @Expose
        private String ndate;

        @SerializedName("nvideo")
        @Expose
        private String nvideo;

        @SerializedName("ntype")
        @Expose
        private String ntype;

        public News() {
        }

        /**
         * The parameter order puts nvideo before ndate. The five-argument form drops nvideo, so
         * ndate moves into fifth place: new News(id, img, t, d, x) sets ndate to x here but nvideo
         * to x in this six-argument form if a sixth value is added.
         */
        public News(String nid, String nvideoimage, String ntitle, String ndesc, String nvideo, String ndate) {
            this.nid = nid;
            this.nvideoimage = nvideoimage;
            this.ntitle = ntitle;
            this.ndesc = ndesc;
            this.nvideo = nvideo;
            this.ndate = ndate;
        }

        /**
         * Leaves nvideo and ntype null.
         */
        public News(String nid, String nvideoimage, String ntitle, String ndesc, String ndate) {
            this.nid = nid;
            this.nvideoimage = nvideoimage;
            this.ntitle = ntitle;
            this.ndesc = ndesc;
            this.ndate = ndate;
        }

        /**
         * Same order as the six-argument form, with ntype added at the end.
         */
        public News(String nid, String nvideoimage, String ntitle, String ndesc, String nvideo, String ndate, String ntype) {
            this.nid = nid;
            this.nvideoimage = nvideoimage;
            this.ntitle = ntitle;
            this.ndesc = ndesc;
            this.nvideo = nvideo;
            this.ndate = ndate;
            this.ntype = ntype;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getNvideoimage() {
            return nvideoimage;
        }

        public void setNvideoimage(String nvideoimage) {
            this.nvideoimage = nvideoimage;
        }

        public String getNtitle() {
            return ntitle;
        }

        public void setNtitle(String ntitle) {
            this.ntitle = ntitle;
        }

        public String getNdesc() {
            return ndesc;
        }

        public void setNdesc(String ndesc) {
            this.ndesc = ndesc;
        }

        public String getNvideo() {
            return nvideo;
        }

        public void setNvideo(String nvideo) {
            this.nvideo = nvideo;
        }

        public String getNdate() {
            return ndate;
        }

        public void setNdate(String ndate) {
            this.ndate = ndate;
        }

        public String getNtype() {
            return ntype;
        }

        public void setNtype(String ntype) {
            this.ntype = ntype;
        }
    }
}
