/*
 * Parcelling writes position before title, and the Parcel constructor reads them back in that
 * order. CREATOR exposes that constructor to the Android framework.
 */
package com.jalrolix.mtracking.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sidebar entry made of a title and a position, passed between components as a Parcelable.
 * Subtitle and detail stay null until set and are not parcelled.
 */
public class MenuSidebarModel extends BaseMenuModel implements Parcelable {
    /**
     * No code in this class reads the MENU_TYPE constants.
     */
    public static final int MENU_TYPE_0 = 0;
    public static final int MENU_TYPE_1 = 1;
    public static final int MENU_TYPE_2 = 2;
    public static final int MENU_TYPE_3 = 3;

    private String title;
    private int position;
    private String subtitle;
    private String detail;

    public MenuSidebarModel(String title, int position) {
        this.title = title;
        this.position = position;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must match writeToParcel, or the int and the string are read from the wrong
     * slots. A restored entry has null subtitle and detail.
     */
    public MenuSidebarModel(Parcel parcel) {
        position = parcel.readInt();
        title = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(position);
        parcel.writeString(title);
    }

    /**
     * Android locates this field by the name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator CREATOR = new Creator() {
        public MenuSidebarModel createFromParcel(Parcel in) {
            return new MenuSidebarModel(in);
        }

        public MenuSidebarModel[] newArray(int size) {
            return new MenuSidebarModel[size];
        }
    };
}
