/*
 * Plain holder for two int values, a chapter id and a display number, with no Gson annotations;
 * both are 0 when built with the empty constructor.
 */
package com.landerix.tv.pojo;

public class ChapterModel {
    private int chapterId;
    private int chapterNumberView;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterNumberView() {
        return chapterNumberView;
    }

    public void setChapterNumberView(int chapterNumberView) {
        this.chapterNumberView = chapterNumberView;
    }

    public ChapterModel(){

    }

    public ChapterModel(int chapterId, int chapterNumberView) {
        this.chapterId = chapterId;
        this.chapterNumberView = chapterNumberView;
    }
}
