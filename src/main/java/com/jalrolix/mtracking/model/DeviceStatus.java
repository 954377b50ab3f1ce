/*
 * Models one entry of a device status list. It holds title, subtitle, hint and content text, type
 * and level ints, enabled, visible and expandable flags, row and column indices, and code and
 * extra strings. One constructor builds a titled entry with a hint and an enabled state. The other
 * builds a cell placed at a row and column with a value. The CODE constants are ints, while code
 * is a String, so they are never stored in it here.
 */
package com.jalrolix.mtracking.model;

public class DeviceStatus {

    /**
     * The TYPE, LEVEL and CODE constants are plain numbers; no meaning is attached to them in this
     * class.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;


    private String title;
    private String subtitle;
    private String hint;
    private String content;
    private boolean enabled;
    private int type;
    private String code;
    private int rowIndex;
    private int columnIndex;
    private String extra;
    private int level;
    private boolean visible;
    private boolean expandable;

    /**
     * Leaves content, code, extra and the row and column indices at their defaults; visible and
     * expandable start false.
     */
    public DeviceStatus(int type, String title, String subtitle, String hint, int level, boolean enabled) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.level = level;
        this.enabled = enabled;
    }

    /**
     * Stores the value argument in content and leaves title and hint null and enabled false.
     * Unlike the other constructor, level comes before type here.
     */
    public DeviceStatus(String subtitle, int row, int column, String value, int level, int type) {
        this.subtitle = subtitle;
        this.rowIndex = row;
        this.columnIndex = column;
        this.content = value;
        this.level = level;
        this.type = type;

    }

    public DeviceStatus() {
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * getRowIndexValue and setRowIndexValue read and write the same rowIndex field as getRowIndex
     * and setRowIndex.
     */
    public int getRowIndexValue() {
        return rowIndex;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setRowIndexValue(int rowIndexValue) {
        this.rowIndex = rowIndexValue;
    }

    public int getType() {
        return type;
    }

    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getHint() {
        return hint;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Marks a row that has child entries to expand.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    /**
     * Returns the flag set by setExpandable; there is no isExpandable getter.
     */
    public boolean hasChildren() {
        return expandable;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getSubtitle() {

        return subtitle;
    }

    public String getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }


    public void processLevels() {

        if (level != LEVEL_0) {
            for (int i = 0; i < level; i++) {
            }
        }
    }


}
