/*
 * Pairs a title and subtitle string with StaticLayout objects and int heights supplied from
 * outside. The class never builds or measures a layout itself, so each layout stays null until its
 * setter is called.
 */
package com.jalrolix.mtracking.model;

import android.text.StaticLayout;

public class TextLayoutItem {

    /**
     * The heights are set independently of the layouts. Nothing keeps them in step after the text
     * or layout changes.
     */
    private int titleHeight;
    private int subtitleHeight;
    private StaticLayout titleLayout;
    private StaticLayout subtitleLayout;

    private String title;
    private String subtitle;

    public TextLayoutItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
    public TextLayoutItem() {
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public int getTitleHeight() {
        return titleHeight;
    }
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }
    public int getSubtitleHeight() {
        return subtitleHeight;
    }
    public void setSubtitleHeight(int subtitleHeight) {
        this.subtitleHeight = subtitleHeight;
    }
    public StaticLayout getTitleLayout() {
        return titleLayout;
    }
    public void setTitleLayout(StaticLayout titleLayout) {
        this.titleLayout = titleLayout;
    }
    public StaticLayout getSubtitleLayout() {
        return subtitleLayout;
    }
    public void setSubtitleLayout(StaticLayout subtitleLayout) {
        this.subtitleLayout = subtitleLayout;
    }
}
