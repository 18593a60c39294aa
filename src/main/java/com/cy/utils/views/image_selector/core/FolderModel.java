package com.cy.utils.views.image_selector.core;

import java.io.Serializable;

/**
 * A media folder: its path, first file, file count and whether it is chosen.
 */
public class FolderModel implements Serializable {
    private String dir;
    private String firstImagePath;
    private int count;
    private boolean selected;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * The last part of dir with its leading slash, e.g. "/DCIM" for "/sdcard/DCIM".
     */
    public String getName() {
        return dir.substring(dir.lastIndexOf('/'));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
